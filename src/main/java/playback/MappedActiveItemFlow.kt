package playback

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import player.PlaybackStateSnapshot

/** Maps each snapshot to null while its state is one of [model.PlaybackStates.INACTIVE]. */
class MappedActiveItemFlow(
    private val upstream: Flow<PlaybackStateSnapshot>
) : Flow<PlaybackStateSnapshot?> {
    /**
     * Each collect subscribes to upstream anew; this flow keeps no state between collectors.
     */
    override suspend fun collect(collector: FlowCollector<PlaybackStateSnapshot?>) {
        upstream.collect(MappedActiveItemCollector(collector))
    }
}
