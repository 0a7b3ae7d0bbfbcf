/*
 * Full release group: required id and name, optional description, an optional list of complete
 * releases and an optional string-to-string image map.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseGroupDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "releases") val releases: List<ReleaseDto>?,
    @Json(name = "image") val image: Map<String, String>?,
)
