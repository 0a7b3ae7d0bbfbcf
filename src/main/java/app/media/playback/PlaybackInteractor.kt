package app.media.playback

/**
 * Holds the engine's [PlaybackController] behind the player facade.
 */
class PlaybackInteractor(val controller: PlaybackController)
