/*
 * Holds a biography's summary and content, either of which may be null or absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BioDto(
    @Json(name = "summary") val summary: String?,
    @Json(name = "content") val content: String?,
)
