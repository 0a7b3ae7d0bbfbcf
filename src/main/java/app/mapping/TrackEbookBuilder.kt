/*
 * Turns an e-book reader position into a track progress row stamped with the current time.
 */
package app.mapping

import app.database.entity.MediaProgressEntity
import app.media.model.ActiveReaderProgress
import java.time.OffsetDateTime

object TrackEbookBuilder : (ActiveReaderProgress) -> MediaProgressEntity? {
    override fun invoke(progress: ActiveReaderProgress): MediaProgressEntity? {
        // When the tag has no user id, no row is made and null is returned; the type strings
        // "track" and "ebook" are fixed.
        return progress.tag.userId?.let { userId ->
            MediaProgressEntity(
                userId = userId,
                entityId = progress.tag.trackId,
                entityType = "track",
                positionType = "ebook",
                localPositionChangedAt = OffsetDateTime.now(),
                localPositionSelector = progress.selector,
                localPositionRatio = progress.ratio
            )
        }
    }
}
