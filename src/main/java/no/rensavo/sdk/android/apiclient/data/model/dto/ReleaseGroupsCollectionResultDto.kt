/*
 * Holds the list of release groups carried under the JSON key groups.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseGroupsCollectionResultDto(
    @Json(name = "groups")
    val groups: List<ReleaseGroupDto>
)
