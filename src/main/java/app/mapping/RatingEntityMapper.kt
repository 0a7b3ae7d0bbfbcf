package app.mapping

import app.media.model.Rating
import no.rensavo.data.common.model.dto.RatingDto

@JvmField
val RatingEntityMapper = Mapper<RatingDto, Rating> {
    // A field-for-field copy where the DTO id becomes ratingId.
    Rating(ratingId = id, entityId = entityId, entityType = entityType, value = value, note = note)
}
