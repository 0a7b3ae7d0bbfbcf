package player.engine

import app.media.playback.PlaybackInteractor
import app.media.playback.PlaybackStateSources
import app.playback.ExoPlayerPlaybackHandler
import player.PlayerEngineConfiguration
import sdk.logging.logInfo

/**
 * The player engine: an ExoPlayer handler, and the [Player] facade the app drives it through.
 */
class PlayerEngine(configuration: PlayerEngineConfiguration) {

    private val handler: ExoPlayerPlaybackHandler
    private val facade = PlayerEngineFacade()

    init {
        logInfo(PlayerInitLog(configuration))
        handler = ExoPlayerPlaybackHandler(configuration.context, configuration)
        facade.interactor = PlaybackInteractor(handler)
    }

    fun player(): Player = facade

    /** State and progress readings of the engine. */
    fun stateSources(): PlaybackStateSources = handler.stateHolder

    fun currentItem(): PlaybackEngineItem? = handler.currentItem()
}
