package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.OffsetDateTime

/**
 * A bookmark as the backend keeps it: a position in a track (audio) or in a book (reader
 * selector and ratio), with an optional note. id, entity_type and entity_id are required.
 */
@JsonClass(generateAdapter = true)
data class BookmarkDto(
    @Json(name = "id") val id: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "note") val note: String?,
    @Json(name = "added") val added: OffsetDateTime?,
    @Json(name = "position_type") val positionType: String?,
    @Json(name = "position") val position: Int?,
    @Json(name = "reader_position_selector") val readerPositionSelector: String?,
    @Json(name = "reader_position_ratio") val readerPositionRatio: Float?,
)
