/*
 * Pairs a nullable Int position with a required Int duration.
 */
package app.release

data class ReleasePlaybackProgress(
    val position: Int?,
    val duration: Int
)
