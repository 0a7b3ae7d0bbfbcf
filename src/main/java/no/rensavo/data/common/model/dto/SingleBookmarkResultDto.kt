/*
 * Wraps one BookmarkDto that Moshi maps to and from the JSON key "bookmark".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleBookmarkResultDto(
    @Json(name = "bookmark")
    val bookmark: BookmarkDto
)
