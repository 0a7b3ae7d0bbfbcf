package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body of POST bookmarks: a BookmarkDto without the server's id and added time.
 */
@JsonClass(generateAdapter = true)
data class BookmarkMutationDto(
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "note") val note: String?,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "position") val position: Int?,
    @Json(name = "reader_position_selector") val readerPositionSelector: String?,
    @Json(name = "reader_position_ratio") val readerPositionRatio: Float?,
)
