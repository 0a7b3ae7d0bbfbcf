/*
 * Passes a value on to the upstream collector only when, read as a playback snapshot, its status
 * is outside the inactive statuses.
 */
package bookmark

import app.media.model.ItemStatuses
import kotlinx.coroutines.flow.FlowCollector
import player.PlaybackStateSnapshot

class ActiveItemFilter<T> (private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    
    override suspend fun emit (value: T) {
        val state = value as PlaybackStateSnapshot
        if (state.status !in ItemStatuses.inactive) {
            upstream.emit(value)
        }
    }
}
