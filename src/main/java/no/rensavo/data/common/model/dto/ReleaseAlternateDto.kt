/*
 * Holds one alternate release reference as an id and a type, both required and non-null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseAlternateDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String
)
