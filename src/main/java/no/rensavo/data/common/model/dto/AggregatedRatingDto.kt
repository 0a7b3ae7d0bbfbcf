/*
 * Holds a rating read from JSON: a required float value and an optional integer total.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatedRatingDto(
    @Json(name = "value") val value: Float,
    @Json(name = "total") val total: Int?
)
