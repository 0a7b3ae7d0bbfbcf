/*
 * Holds the two flows that observers read for playback. Progress starts as null until it is first
 * set, while overall state starts with a default PlaybackState. updateState replaces the state
 * value and logs any failure rather than rethrowing it.
 */
package app.playback

import player.engine.PlaybackState
import app.media.playback.PlaybackStateSources
import kotlinx.coroutines.flow.MutableStateFlow
import sdk.logging.logErrorWithThrowable

class PlaybackStateHolder : PlaybackStateSources {
    override val progressFlow: MutableStateFlow<PlaybackState?> = MutableStateFlow<PlaybackState?>(
        null,
    )
    override val stateFlow: MutableStateFlow<PlaybackState?> = MutableStateFlow<PlaybackState?>(
        PlaybackState(),
    )

    fun updateState(state: PlaybackState) {
        Result.runCatching {
            // StateFlow drops a value equal to the current one, so repeating a state emits
            // nothing.
            stateFlow.value = state
        }.onFailure {
            logErrorWithThrowable(it, message = StateUpdateErrorMessage)
        }
    }

    object StateUpdateErrorMessage : () -> String {
        override fun invoke(): String {
            return "Unable to send playback state update"
        }
    }

    companion object {
        val RETRY_CODES = arrayOf(3, 2)
    }
}
