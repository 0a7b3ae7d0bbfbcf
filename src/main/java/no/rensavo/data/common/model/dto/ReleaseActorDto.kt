/*
 * Holds one entry in which id, name and role are required in JSON, while sort_name may be missing
 * or null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseActorDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "sort_name") val sortName: String?,
    @Json(name = "role") val role: String,
)
