package no.rensavo.data.common.model.dto

import f7.Json
import f7.JsonClass

/**
 * offset is required; title and description may be null or absent.
 */
@JsonClass(generateAdapter = true)
internal data class ChapterDto(
    @Json(name = "offset") val offset: Int,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?
)
