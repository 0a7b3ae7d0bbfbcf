/*
 * Describes a named feature on an entity, given by id and type, with an enabled flag and optional
 * properties text that defaults to null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.data.common.api.typeadapters.JsonString

@JsonClass(generateAdapter = true)
data class FeatureDto(
    @Json(name ="entity_id") val entityId: String,
    @Json(name ="entity_type") val entityType: String,
    @Json(name ="properties") @JsonString val rawProperties: String? = null,
    @Json(name ="name") val name: String,
    @Json(name ="enabled") val enabled: Boolean
)
