/*
 * Passes downstream only the snapshots whose status is SWITCHING_PLAYBACK_ITEM and drops all
 * others.
 */
package playback

import app.media.model.PlaybackStatus
import player.PlaybackStateSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchingItemFilter<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be a PlaybackStateSnapshot; anything else makes this cast throw.
        val source = value as PlaybackStateSnapshot
        val status = source.status
        if (status == PlaybackStatus.SWITCHING_PLAYBACK_ITEM) {
            val filter = this.downstream
            filter.emit(value)
        }
    }
}
