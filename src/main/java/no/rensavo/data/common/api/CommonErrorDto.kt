/*
 * Error body with two required string fields, read from the JSON keys error and error_description.
 */
package no.rensavo.data.common.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommonErrorDto(
    @Json(name = "error") val error: String,
    @Json(name = "error_description") val errorDescription: String
)
