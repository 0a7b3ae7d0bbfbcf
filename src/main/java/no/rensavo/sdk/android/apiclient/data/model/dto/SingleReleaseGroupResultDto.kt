/*
 * Holds one ReleaseGroupDto, mapped to the JSON key "group" by Moshi.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleReleaseGroupResultDto(@Json(name = "group") val group: ReleaseGroupDto)
