/*
 * Wraps a required list of bookmarks under the JSON key "bookmarks".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkCollectionResultDto(
    @Json(name = "bookmarks") val bookmarks: List<BookmarkDto>,
)
