/*
 * Response wrapper holding the list of release groups under the required JSON key "groups".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseGroupsCollectionResultDto(
    @Json(name = "groups")
    val groups: List<ReleaseGroupDto>
)
