package app.media.model

/**
 * Playback statuses grouped by what they say about the player.
 */
object ReleaseContextGroups {
    /** The player holds an item: it is being prepared, plays, buffers, is paused or switches items. */
    val activeStatuses: Set<PlaybackStatus> = setOf(
        PlaybackStatus.PREPARING,
        PlaybackStatus.BUFFERING,
        PlaybackStatus.PLAYING,
        PlaybackStatus.PAUSED,
        PlaybackStatus.SWITCHING_PLAYBACK_ITEM,
    )
}
