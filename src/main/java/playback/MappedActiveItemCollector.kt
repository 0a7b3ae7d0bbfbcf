/*
 * Forwards each playback snapshot to a downstream collector, replacing it with null when its state
 * is in the inactive set, so downstream sees only active items or null.
 */
package playback

import kotlinx.coroutines.flow.FlowCollector
import model.PlaybackStates
import player.PlaybackStateSnapshot

class MappedActiveItemCollector(
    private val downstream: FlowCollector<PlaybackStateSnapshot?>
) : FlowCollector<PlaybackStateSnapshot> {
    override suspend fun emit(value: PlaybackStateSnapshot) {
        val mapped =
            if (value.state in PlaybackStates.INACTIVE) null else value
        downstream.emit(mapped)
    }
}
