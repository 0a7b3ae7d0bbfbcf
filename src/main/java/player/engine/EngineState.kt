package player.engine

/**
 * State of the player engine, as reported to [app.media.playback.PlaybackCallback] listeners.
 */
enum class EngineState {
    IDLE,
    PREPARING_PLAYBACK,
    PREPARING_PAUSED,
    PLAYING,
    PLAYING_BUFFERING,
    PAUSED,
    ENDED,
    ERROR,
}
