/*
 * Holds the body for creating a progress record: the entity it refers to, when it changed, and
 * optional position fields, with the selector and ratio mapped from reader_-prefixed JSON keys.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateTimeDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressCreateDto(
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "changed") val changed: LocalDateTimeDto,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "stop_position") val stopPosition: Int?,
    @Json(name = "reader_position_selector") val positionSelector: String?,
    @Json(name = "reader_position_ratio") val positionRatio: Float?,
)
