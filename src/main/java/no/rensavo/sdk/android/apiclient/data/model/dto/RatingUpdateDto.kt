package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Carries only value and note. When read, value is required and note may be null.
 */
@JsonClass(generateAdapter = true)
data class RatingUpdateDto(
    /** The rating value */
    @Json(name = "value") val value: Int,
    /** An optional note on the rating */
    @Json(name = "note") val note: String?,
)
