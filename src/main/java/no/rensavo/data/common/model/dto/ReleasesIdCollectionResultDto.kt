/*
 * Holds the ID entries listed under the JSON key "releases".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleasesIdCollectionResultDto(
    @Json(name = "releases")
    val releasesIds: List<IdDto>
)
