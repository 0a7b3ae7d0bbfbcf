/*
 * Release group with required id and name and an optional list of id-only release entries.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseGroupBaseInfoDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "releases") val releases: List<ReleaseEntryDto>?,
)
