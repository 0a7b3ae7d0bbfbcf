/*
 * Wraps the list of ratings returned for a collection.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionRatingResultDto(
    @Json(name = "ratings") val ratings: List<RatingDto>
)
