package playback

import java.time.OffsetDateTime

/**
 * The position reached in one track of a release, and when it was reached (null when unknown).
 */
data class TrackProgress(
    val releaseId: String,
    val trackId: String,
    val position: Int,
    val changedAt: OffsetDateTime?,
)
