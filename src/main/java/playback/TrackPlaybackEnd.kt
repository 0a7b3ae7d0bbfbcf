package playback

import kotlinx.coroutines.flow.FlowCollector
import player.PlaybackStateSnapshot

/**
 * Hears the end of a track that has another after it, and starts the next one.
 */
internal class TrackPlaybackEnd(
    private val tracker: ReleaseTrackSwitchingTracker,
) : FlowCollector<PlaybackStateSnapshot> {
    override suspend fun emit(value: PlaybackStateSnapshot) {
        tracker.playbackController.switchTrack()
    }
}
