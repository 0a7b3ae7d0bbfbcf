/*
 * Wraps one ExoPlayerPlaybackHandler. The Player facade drives it through a PlaybackInteractor.
 * The handler's events go to a Dispatcher, which forwards each one to every callback added through
 * addCallback. The other readings pass straight through from the handler.
 */
package player.engine

import Cc.AuthUser
import app.media.playback.PlaybackCallback
import app.media.playback.PlaybackInteractor
import app.media.playback.PlaybackStateSources
import app.playback.ExoPlayerPlaybackHandler
import imaging.ImageLoader
import java.util.concurrent.CopyOnWriteArrayList
import player.PlayerEngineConfiguration
import sdk.logging.logInfo

/**
 * The player engine: an ExoPlayer handler (as PlaybackServiceProvider builds it), and the [Player]
 * facade the app drives it through. Any number of callbacks hear the engine's events.
 */
class PlayerEngine(private val handler: ExoPlayerPlaybackHandler) {

    /**
     * Copy-on-write, so a callback added while an event is being forwarded does not disturb that
     * loop and hears only later events. A callback added twice hears each event twice.
     */
    private val callbacks = CopyOnWriteArrayList<PlaybackCallback>()

    /**
     * The facade gets addCallback by reference, so callbacks registered through the Player land in
     * the same list the Dispatcher reads. This initializer runs after callbacks is set.
     */
    private val facade = PlayerEngineFacade(::addCallback).also {
        it.interactor = PlaybackInteractor(handler)
        // Registered callbacks hear handler events only after this call installs the Dispatcher.
        handler.setCallback(Dispatcher())
    }

    constructor(configuration: PlayerEngineConfiguration) : this(
        configuration.let {
            // Logs the configuration before the handler is built from its context, its HTTP client
            // and an image loader for that context.
            it.logInfo(PlayerInitLog(it))
            ExoPlayerPlaybackHandler(it.context, it.okHttpClient, ImageLoader.from(it.context), it)
        },
    )

    val state: EngineState get() = handler.getRepeatMode()

    fun player(): Player = facade

    /** State and progress readings of the engine. */
    fun stateSources(): PlaybackStateSources = handler.stateHolder

    fun currentItem(): PlaybackEngineItem? = handler.currentItem()

    fun getHolder(): PlaybackEngineItem? = handler.currentItem()

    fun getError(): AuthUser? = handler.getAudioSession()

    fun addCallback(callback: PlaybackCallback) {
        callbacks += callback
    }

    /** Passes each event of the handler on to every callback. */
    private inner class Dispatcher : PlaybackCallback {
        /**
         * Each forwarder calls the callbacks in the order they were added. An exception thrown by
         * one stops delivery of that event to the rest.
         */
        override fun onItemCompleted(item: PlaybackEngineItem) = callbacks.forEach { it.onItemCompleted(item) }

        override fun onItemPositioned(position: Long, item: PlaybackEngineItem) = callbacks.forEach { it.onItemPositioned(position, item) }

        override fun onItemRemoved(item: PlaybackEngineItem) = callbacks.forEach { it.onItemRemoved(item) }

        override fun onItemSelected(position: Long, item: PlaybackEngineItem) = callbacks.forEach { it.onItemSelected(position, item) }

        override fun onItemStarted(position: Long, item: PlaybackEngineItem) = callbacks.forEach { it.onItemStarted(position, item) }

        override fun onProgress(position: Long, newPosition: Long, item: PlaybackEngineItem) =
            callbacks.forEach { it.onProgress(position, newPosition, item) }

        override fun onRepeatChanged(state: EngineState, previousState: EngineState?, item: PlaybackEngineItem?) =
            callbacks.forEach { it.onRepeatChanged(state, previousState, item) }

        override fun onSpeedChanged(speed: Float) = callbacks.forEach { it.onSpeedChanged(speed) }

        override fun onStateChanged(error: AuthUser, item: PlaybackEngineItem?) = callbacks.forEach { it.onStateChanged(error, item) }
    }
}
