/*
 * Error callback that ignores the throwable, even null, and republishes the handler's state.
 */
package app.playback

class PlaybackErrorHandler(private val handler: ExoPlayerPlaybackHandler) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        ExoPlayerPlaybackHandler.publishState(handler)
    }
}
