package app.mapping

import Cc.AuthUser
import app.error.NetworkError2
import app.media.model.PlaybackStatus
import com.google.android.exoplayer2.PlaybackException
import player.engine.EngineState

/** The status the app shows for an engine state. */
fun playbackStatusMapper(state: EngineState): PlaybackStatus = when (state) {
    EngineState.NONE, EngineState.IDLE -> PlaybackStatus.IDLE
    EngineState.PREPARING_PLAYBACK -> PlaybackStatus.PREPARING
    EngineState.PLAYING_BUFFERING -> PlaybackStatus.BUFFERING
    EngineState.PLAYING -> PlaybackStatus.PLAYING
    // Preparing or waiting for data while paused is paused.
    EngineState.PREPARING_PAUSED, EngineState.BUFFERING, EngineState.PAUSED -> PlaybackStatus.PAUSED
    EngineState.ENDED -> PlaybackStatus.ENDED
    EngineState.ERROR -> PlaybackStatus.ERROR
}

/** An engine error as the app reports it: a lost or timed-out connection is a network error. */
fun playbackErrorMapper(error: AuthUser): AuthUser =
    when ((error.cause as? PlaybackException)?.errorCode) {
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> NetworkError2(error.message, error.cause)
        else -> error
    }
