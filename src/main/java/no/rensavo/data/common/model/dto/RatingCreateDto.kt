/*
 * Carries the fields for creating a rating on an entity; only note may be absent or null in JSON.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingCreateDto(
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "value") val value: Int,
    @Json(name = "note") val note: String?,
)
