/*
 * Copies a rating DTO into a rating entity field by field, the DTO id becoming ratingId.
 */
package app.mapping

import app.database.entity.RatingEntity
import no.rensavo.data.common.model.dto.RatingDto

@JvmField
val RatingEntityMapper = Mapper<RatingDto, RatingEntity> {
    RatingEntity(ratingId = id, entityId = entityId, entityType = entityType, value = value, note = note)
}
