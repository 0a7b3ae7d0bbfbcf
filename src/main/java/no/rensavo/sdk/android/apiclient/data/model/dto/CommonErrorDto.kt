/*
 * Holds an API error body: an error code string and its description, either of which may be
 * absent.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonErrorDto(
    @Json(name = "error") val error: String?,
    @Json(name = "error_description") val errorDescription: String?
)
