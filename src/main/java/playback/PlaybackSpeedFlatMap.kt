/*
 * Collects the stored speed flow for one file, forwarding each value downstream with null
 * defaulted to 1f.
 */
package playback

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PlaybackSpeedFlatMap(
    downstream: FlowCollector<Float>,
    file: String,
    queue: PlaybackLocalDataSource
) {
    queue.playbackDao
        .getPlaybackSpeed(file)
        .collect(
            PlaybackSpeedMapper(downstream)
        )
}
