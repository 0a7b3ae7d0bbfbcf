package player.engine

/**
 * State of the player engine, as reported to [app.media.playback.PlaybackCallback] listeners.
 */
enum class EngineState {
    /** No item was ever given. */
    NONE,
    IDLE,
    PREPARING_PAUSED,
    PREPARING_PLAYBACK,
    /** Waiting for data while paused. */
    BUFFERING,
    PLAYING,
    PLAYING_BUFFERING,
    PAUSED,
    ENDED,
    ERROR,
}
