/*
 * Holds one chapter entry: a required integer offset and an optional title and description.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterDto(
    @Json(name = "offset") val offset: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?
)
