/*
 * Copies a stored rating entity into the rating model, ratingId becoming id.
 */
package app.mapping

import app.database.entity.RatingEntity
import app.media.model.Rating

@JvmField
val RatingModelMapper = Mapper<RatingEntity, Rating> {
    Rating(id = ratingId, entityId = entityId, entityType = entityType, value = value, note = note)
}
