/*
 * Rating made of a required Float value and an optional Int total.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AggregatedRatingDto(
    @Json(name = "value") val value: Float,
    @Json(name = "total") val total: Int?,
)
