/*
 * Carries one release identifier, serialized under the JSON key "release_id".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseIdDto(
    @Json(name = "release_id")
    val releaseId: String
)
