package player.engine

import app.media.playback.PlaybackInteractor
import app.media.playback.PlaybackStateSources
import app.playback.ExoPlayerPlaybackHandler
import imaging.ImageLoader
import player.PlayerEngineConfiguration
import sdk.logging.logInfo

/**
 * The player engine: an ExoPlayer handler (as PlaybackServiceProvider builds it), and the [Player]
 * facade the app drives it through.
 */
class PlayerEngine(private val handler: ExoPlayerPlaybackHandler) {

    private val facade = PlayerEngineFacade().also { it.interactor = PlaybackInteractor(handler) }

    constructor(configuration: PlayerEngineConfiguration) : this(
        configuration.let {
            it.logInfo(PlayerInitLog(it))
            ExoPlayerPlaybackHandler(it.context, it.okHttpClient, ImageLoader.from(it.context), it)
        },
    )

    fun player(): Player = facade

    /** State and progress readings of the engine. */
    fun stateSources(): PlaybackStateSources = handler.stateHolder

    fun currentItem(): PlaybackEngineItem? = handler.currentItem()
}
