/*
 * Holds one ReleaseGroupWithReleasesDto under the JSON key "group", using a Moshi-generated
 * adapter.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleReleaseGroupWithReleasesResultDto(@Json(name = "group") val group: ReleaseGroupWithReleasesDto)
