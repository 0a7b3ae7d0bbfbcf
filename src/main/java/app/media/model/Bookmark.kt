/*
 * Stores a bookmark on an entity, with an optional note and date and a PlaybackPosition.
 */
package app.media.model

import java.time.OffsetDateTime

data class Bookmark(
    val id: String,
    val entityId: String,
    val note: String?,
    val date: OffsetDateTime?,
    val position: PlaybackPosition
)
