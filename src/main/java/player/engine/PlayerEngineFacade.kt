/*
 * Implements Player by forwarding each call to the controller of a PlaybackInteractor that is
 * assigned after construction. addListener is the exception: it hands the listener to the
 * constructor's lambda and needs no interactor. The interactor must be set before any other member
 * is used, because reading an unset lateinit throws UninitializedPropertyAccessException. playNow
 * and enqueue share prepareFromItem and differ only in the boolean they pass.
 */
package player.engine

import Cc.AuthUser
import android.support.v4.media.session.MediaSessionCompat
import app.media.playback.PlaybackCallback
import app.media.playback.PlaybackInteractor

internal class PlayerEngineFacade(private val listeners: (PlaybackCallback) -> Unit) : Player {

    /**
     * Assigned by the owner after construction. No null check exists, so the lateinit access check
     * is the only guard.
     */
    lateinit var interactor: PlaybackInteractor

    override fun getState(): EngineState = requireInteractor().controller.getRepeatMode()

    override fun setPlaybackRate(rate: Float) = requireInteractor().controller.setSpeed(rate)

    override fun getPlaybackRate(): Float = requireInteractor().controller.getSpeed()

    /** The engine passes its events on to every listener added here. */
    override fun addListener(listener: PlaybackCallback) = listeners(listener)

    override fun stop() = requireInteractor().controller.stop()

    override fun pause() = requireInteractor().controller.pause()

    override fun getPosition(): Long = requireInteractor().controller.getPosition()

    override fun getLastError(): AuthUser? = requireInteractor().controller.getAudioSession()

    /**
     * Passes true to prepareFromItem, while enqueue passes false. Position and dataSinkFactory are
     * passed through unchanged.
     */
    override fun playNow(
        playbackEngineItem: PlaybackEngineItem,
        position: Long,
        dataSinkFactory: DataSink.DataSinkFactory?
    ) = requireInteractor().controller.prepareFromItem(playbackEngineItem, position, true, dataSinkFactory)

    override fun enqueue(
        playbackEngineItem: PlaybackEngineItem,
        position: Long,
        dataSinkFactory: DataSink.DataSinkFactory?
    ) = requireInteractor().controller.prepareFromItem(playbackEngineItem, position, false, dataSinkFactory)

    override fun play() = requireInteractor().controller.prepare()

    override fun seekTo(position: Long) = requireInteractor().controller.seekTo(position)

    override fun getMediaSession(): MediaSessionCompat = requireInteractor().controller.getMediaSession()

    override fun getCurrentItem(): PlaybackEngineItem = requireInteractor().controller.getCurrentTrack()

    private fun requireInteractor(): PlaybackInteractor = interactor

    companion object {
        private var instance: Player? = null
    }
}
