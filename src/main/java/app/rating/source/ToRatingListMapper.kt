/*
 * Turns a rating collection response into a list of rating items, mapping each through
 * AccessEntryFactory.ratingItemMapper.
 */
package app.rating.source

import app.actions.ListMapper
import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.CollectionRatingResultDto

object ToRatingListMapper {
    operator fun invoke(dto: CollectionRatingResultDto) =
        ListMapper(AccessEntryFactory.ratingItemMapper).invoke(dto.ratings)
}
