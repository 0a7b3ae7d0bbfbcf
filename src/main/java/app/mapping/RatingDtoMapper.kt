/*
 * Copies a rating DTO into a rating entity, the DTO id becoming ratingId.
 */
package app.mapping

import app.database.entity.RatingEntity
import no.rensavo.data.common.model.dto.RatingDto

val RatingDtoMapper = Mapper<RatingDto, RatingEntity> {
    RatingEntity(ratingId = id, entityId = entityId, entityType = entityType, value = value, note = note)
}
