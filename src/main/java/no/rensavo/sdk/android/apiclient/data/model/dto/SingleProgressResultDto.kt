/*
 * Holds one ProgressDto, mapped to the JSON key "progress" by Moshi.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleProgressResultDto(@Json(name = "progress") val progress: ProgressDto)
