/*
 * Holds the body for updating a progress record: a required change time and optional position
 * fields, with no id or entity keys.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateTimeDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressUpdateDto(
    @Json(name = "changed") val changed: LocalDateTimeDto,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "stop_position") val stopPosition: Int?,
    @Json(name = "reader_position_selector") val positionSelector: String?,
    @Json(name = "reader_position_ratio") val positionRatio: Float?,
)
