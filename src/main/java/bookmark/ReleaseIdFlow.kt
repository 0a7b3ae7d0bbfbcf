/*
 * Maps a stream of playback snapshots to a stream of their release ids by wrapping the downstream
 * collector for each collection.
 */
package bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import player.PlaybackStateSnapshot

class ReleaseIdFlow(
    private val upstream: Flow<PlaybackStateSnapshot>
) : Flow<String> {
    
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReleaseIdCollector(collector))
    }
    
    class ReleaseIdCollector(private val collector: FlowCollector<String>) : FlowCollector<PlaybackStateSnapshot> {
        
        /**
         * Every snapshot yields one id, repeats included.
         */
        override suspend fun emit(value: PlaybackStateSnapshot) {
            collector.emit(value.releaseId)
        }
    }
}
