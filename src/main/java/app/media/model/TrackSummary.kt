package app.media.model

/**
 * A track of a release: its id, length and title.
 */
data class TrackSummary(val trackId: String, val duration: Int, val title: String)
