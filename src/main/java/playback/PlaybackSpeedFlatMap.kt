package playback

import kotlinx.coroutines.flow.FlowCollector

private suspend fun PlaybackSpeedFlatMap(
    downstream: FlowCollector<Float>,
    file: String,
    queue: PlaybackLocalDataSource
) {
    // Suspends for as long as the DAO flow for this file emits.
    queue.playbackDao
        .observe(file)
        .collect(
            PlaybackSpeedMapper(downstream)
        )
}
