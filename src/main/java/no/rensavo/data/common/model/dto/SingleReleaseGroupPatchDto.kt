/*
 * Wraps one ReleaseGroupPatchDto that Moshi maps to and from the JSON key "group".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleReleaseGroupPatchDto(
    @Json(name = "group")
    val group: ReleaseGroupPatchDto
)
