package player

/**
 * Where playback stands in a release: its id and track count, the start of the current track in
 * the release and the release's length (seconds).
 */
data class ReleaseTrackState(
    val releaseId: String,
    val trackCount: Int,
    val trackOffset: Int,
    val releaseDuration: Int,
)
