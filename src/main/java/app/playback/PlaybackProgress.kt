package app.playback

import java.time.OffsetDateTime

/** A played item's position to keep: the item, when the position changed, and the position. */
data class PlaybackProgress(val item: PlaybackTrack, val changedAt: OffsetDateTime?, val position: Int?)

/** A track being played: its id and its release's id. */
data class PlaybackTrack(val id: String?, val releaseId: String)
