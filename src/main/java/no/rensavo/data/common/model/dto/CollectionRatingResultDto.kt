package no.rensavo.data.common.model.dto

import f7.Json
import f7.JsonClass

/**
 * ratings must be present and non-null; an empty array is accepted.
 */
@JsonClass(generateAdapter = true)
internal data class CollectionRatingResultDto(
    @Json(name = "ratings") val ratings: List<RatingDto>
)
