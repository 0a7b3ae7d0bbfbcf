package app.media.model

/**
 * Playback status as the app shows it; SWITCHING_PLAYBACK_ITEM is an item that ended while the
 * next one follows.
 */
enum class PlaybackStatus {
    IDLE,
    PREPARING,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED,
    ERROR,
    SWITCHING_PLAYBACK_ITEM,
}
