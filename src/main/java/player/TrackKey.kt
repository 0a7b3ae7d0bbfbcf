package player

/** A track of a release. */
data class TrackKey(val releaseId: String, val trackId: String)
