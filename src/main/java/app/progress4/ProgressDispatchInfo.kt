package app.progress4

import java.time.OffsetDateTime
import playback.PlaybackEngineItem

/**
 * One position report for a playback item, with when it changed and why it was sent.
 */
data class ProgressDispatchInfo(
    val item: PlaybackEngineItem,
    val dateChanged: OffsetDateTime,
    val positionMillis: Long,
    val dispatchReason: DispatchReason
)
