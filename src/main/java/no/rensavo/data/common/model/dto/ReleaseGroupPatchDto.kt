/*
 * Patch body for a release group: a required list of release entries plus an optional name that
 * defaults to null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseGroupPatchDto(
    @Json(name = "releases")
    val releases: List<ReleaseEntryDto>,
    @Json(name = "name")
    val name: String? = null
)
