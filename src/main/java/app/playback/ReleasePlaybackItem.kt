package app.playback

import playback.model.PlaybackItem
import player.CoverMode

/**
 * The engine's tag for a release's preview: the session's user ([onlineCollectionId]), the
 * release, the preview's length ([duration], seconds) and where it starts in the release
 * ([position], seconds; 0 when the stream names no place).
 */
class ReleasePlaybackItem(
    val onlineCollectionId: String,
    val id: String,
    val duration: Int,
    position: Int?,
) : PlaybackItem {
    val position: Int = position ?: 0

    override val itemId: String get() = id
    override val releaseId: String get() = id
    override val itemType: CoverMode get() = CoverMode.RELEASE_PREVIEW
    override val offsetSeconds: Int get() = position
    override val durationSeconds: Int get() = duration
    override val hasNextItem: Boolean get() = false
}
