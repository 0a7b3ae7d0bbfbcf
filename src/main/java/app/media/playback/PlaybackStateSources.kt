/*
 * Two writable flows of the engine's PlaybackState, one for progress and one for state; each may
 * hold null.
 */
package app.media.playback

import kotlinx.coroutines.flow.MutableStateFlow
import player.engine.PlaybackState

interface PlaybackStateSources {
    val progressFlow: MutableStateFlow<PlaybackState?>

    val stateFlow: MutableStateFlow<PlaybackState?>
}
