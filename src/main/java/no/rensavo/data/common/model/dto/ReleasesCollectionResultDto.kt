/*
 * Response wrapper holding a required list of ReleaseDto items under the JSON key "releases".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleasesCollectionResultDto(
    @Json(name = "releases")
    val releases: List<ReleaseDto>
)
