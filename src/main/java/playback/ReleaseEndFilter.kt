package playback

import kotlinx.coroutines.flow.FlowCollector
import app.media.model.PlaybackStatus
import player.CoverMode
import player.PlaybackStateSnapshot

// Passes on only ENDED snapshots whose current item has the RELEASE cover mode; everything else is dropped.
class ReleaseEndFilter(
    private val downstream: FlowCollector<PlaybackStateSnapshot>
) : FlowCollector<PlaybackStateSnapshot> {
    override suspend fun emit(value: PlaybackStateSnapshot) {
        // Non-ENDED snapshots are dropped without being emitted.
        when (value.status) {
            PlaybackStatus.ENDED -> {
                // A snapshot with no item has a null cover mode and is dropped; only RELEASE
                // passes.
                if (value.item?.itemType == CoverMode.RELEASE) {
                    downstream.emit(value)
                }
            }

            else -> Unit
        }
    }
}
