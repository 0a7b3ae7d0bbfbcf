package player

import Cc.AuthUser
import app.media.model.PlaybackStatus
import playback.model.PlaybackItem

/**
 * The app's playback state at one moment: the item playing (the engine item's tag), its status, the
 * error if any, and the id and type of the item the status is about.
 */
data class PlaybackStateSnapshot(
    val item: PlaybackItem?,
    val status: PlaybackStatus,
    val error: AuthUser?,
    val itemId: String?,
    val itemType: CoverMode?,
)
