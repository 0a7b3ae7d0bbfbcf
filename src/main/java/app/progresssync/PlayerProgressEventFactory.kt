/*
 * Turns a player engine item and its position into a track progress event. It returns null when
 * the item isn't a TrackItem, the position is null, or the user ID is missing.
 */
package app.progresssync

import brokerapi.ProgressEventFactory
import playback.model.PlaybackItem
import playback.TrackItem
import player.engine.PlaybackEngineItem
import progressevent.ProgressEvent
import java.util.concurrent.TimeUnit
import sdk.logging.logError

class PlayerProgressEventFactory : ProgressEventFactory<PlaybackEngineItem> {

    override fun createProgressEvent(
        item: PlaybackEngineItem,
        positionMillis: Long?
    ): ProgressEvent? {
        // A non-PlaybackItem logs an error and becomes null, which then falls to the else branch.
        val playbackItem = item.playbackItem as? PlaybackItem
            ?: run { logError(this) { "Playback item not available" }; null }

        return when (playbackItem) {
            is TrackItem -> {
                if (positionMillis == null) {
                    logError(this) { "Unable to provide progress metadata: itemPositionMillis is null" }
                    null
                } else {
                    // A missing userId yields null without logging, unlike a missing position.
                    playbackItem.userId
                        ?.let {
                            ProgressEvent(
                                type = "track",
                                id = playbackItem.trackId,
                                positionSeconds = TimeUnit.MILLISECONDS.toSeconds(
                                    positionMillis
                                ).toInt(),
                                userId = it,
                            )
                        }
                }
            }

            else -> null
        }
    }
}
