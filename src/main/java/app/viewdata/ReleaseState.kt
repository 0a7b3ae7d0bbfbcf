package app.viewdata

/**
 * The release the player holds (null: none) and whether it is playing now; lists mark that release.
 */
data class ReleaseState(val releaseId: String?, val isPlaying: Boolean)
