package app.media.model

/** The statuses in which the player holds an item: it plays, loads, is paused on it or moves to the next one. */
val activePlayerStatuses = setOf(
    PlaybackStatus.PREPARING,
    PlaybackStatus.BUFFERING,
    PlaybackStatus.PLAYING,
    PlaybackStatus.PAUSED,
    PlaybackStatus.SWITCHING_PLAYBACK_ITEM,
)
