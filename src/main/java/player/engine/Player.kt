package player.engine

import Cc.AuthUser
import android.support.v4.media.session.MediaSessionCompat
import app.media.playback.PlaybackCallback

/**
 * The app's view of the player engine: what to play, transport controls and the current state.
 */
interface Player {
    fun getState(): EngineState

    fun setPlaybackRate(rate: Float)

    fun getPlaybackRate(): Float

    fun addListener(listener: PlaybackCallback)

    fun stop()

    fun pause()

    /** Resumes the current item. */
    fun play()

    fun getPosition(): Long

    fun getLastError(): AuthUser?

    /** Prepares [playbackEngineItem] at [position] (ms) and starts it once ready. */
    fun playNow(playbackEngineItem: PlaybackEngineItem, position: Long, dataSinkFactory: DataSink.DataSinkFactory?)

    /** Prepares [playbackEngineItem] at [position] (ms) without starting it. */
    fun enqueue(playbackEngineItem: PlaybackEngineItem, position: Long, dataSinkFactory: DataSink.DataSinkFactory?)

    /** [playNow], as the playback handlers call it. */
    fun play(playbackEngineItem: PlaybackEngineItem, position: Long, dataSinkFactory: DataSink.DataSinkFactory?) =
        playNow(playbackEngineItem, position, dataSinkFactory)

    /** [enqueue], as the playback handlers call it. */
    fun submit(playbackEngineItem: PlaybackEngineItem, position: Long, dataSinkFactory: DataSink.DataSinkFactory?) =
        enqueue(playbackEngineItem, position, dataSinkFactory)

    fun seekTo(position: Long)

    fun getMediaSession(): MediaSessionCompat

    fun getCurrentItem(): PlaybackEngineItem?

    /** Resumes when [playing], else pauses. */
    fun setPlaying(playing: Boolean) = if (playing) play() else pause()
}
