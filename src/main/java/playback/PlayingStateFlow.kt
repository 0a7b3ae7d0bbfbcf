package playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import player.engine.EngineState
import player.engine.PlaybackState

/**
 * Whether the player is playing (or about to, while it prepares or buffers for playback), from its
 * states; repeats are dropped.
 */
class PlayingStateFlow(private val states: Flow<PlaybackState>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        states.map { it.state in PLAYING }.distinctUntilChanged().collect(collector)
    }

    private companion object {
        val PLAYING = setOf(EngineState.PREPARING_PLAYBACK, EngineState.PLAYING, EngineState.PLAYING_BUFFERING)
    }
}
