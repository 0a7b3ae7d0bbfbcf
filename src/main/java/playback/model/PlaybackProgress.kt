package playback.model

import java.time.OffsetDateTime

/**
 * Position of the playing [item]: within the item ([seconds], [positionMs]), within its release
 * ([releaseSeconds], [releasePositionMs]), the item's length, and when it was read.
 */
data class PlaybackProgress(
    val item: PlaybackItem,
    val seconds: Int,
    val positionMs: Long,
    val releaseSeconds: Int,
    val releasePositionMs: Long,
    val durationSeconds: Int,
    val time: OffsetDateTime,
) {
    /** Where the release stands (seconds), as a resubmission takes it. */
    val position: Int get() = releaseSeconds
}
