package app.media.model

/**
 * The audio player's state as the app shows it, one to one with the engine state.
 */
enum class PlayerState {
    NONE, IDLE, PREPARING_PAUSED, PREPARING_PLAYBACK, BUFFERING, PLAYING, PLAYING_BUFFERING, PAUSED, ENDED,
    ERROR
}
