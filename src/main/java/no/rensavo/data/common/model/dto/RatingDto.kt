/*
 * Holds a stored rating as read from JSON: an id plus the entity, value and note fields, with only
 * note allowed to be null or absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingDto(
    @Json(name = "id") val id: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "value") val value: Int,
    @Json(name = "note") val note: String?,
)
