/*
 * Turns playback progress into a progress row for the given user, tagged as an audio track,
 * passing only the local position and its change time. It yields null when the item has no id or
 * is not a PlaybackTrack.
 */
package app.mapping

import app.database.entity.MediaProgressEntity
import app.playback.PlaybackProgress
import app.playback.PlaybackTrack

val PlaybackMapper = Mapper<PlaybackProgress, MediaProgressEntity?, UserId> { userId ->

    when (val itemId = item.id) {
        null -> null
        else -> {
            val item = this.item as? PlaybackTrack
            when (item) {
                null -> null
                else -> MediaProgressEntity(userId = userId,
                        entityId = itemId,
                        entityType = "track",
                        positionType = "audio",
                        localPositionChangedAt = changedAt,
                        localPosition = position)
            }
        }
    }
}
