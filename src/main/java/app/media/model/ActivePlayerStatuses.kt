package app.media.model

/** The statuses in which the player plays its item: it prepares or buffers to play, plays or moves to the next one (not paused). */
val activePlayerStatuses = setOf(
    PlaybackStatus.PREPARING,
    PlaybackStatus.BUFFERING,
    PlaybackStatus.PLAYING,
    PlaybackStatus.SWITCHING_PLAYBACK_ITEM,
)
