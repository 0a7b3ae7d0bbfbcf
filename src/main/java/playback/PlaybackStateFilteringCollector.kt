package playback

import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateFilteringCollector<T>(
    private val delegate: FlowCollector<T>,
    private val manager: PlayerNotificationManager
) : FlowCollector<T> {

    /**
     * Each value must be a Pair whose first element is a PlaybackState, or the cast throws.
     * INACTIVE is dropped only while tracking is off.
     */
    override suspend fun emit(value: T) {
        val state = (value as Pair<*, *>).first as PlayerNotificationManager.PlaybackState

        val shouldSkip = state == PlayerNotificationManager.PlaybackState.INACTIVE &&
                !manager.isTracking.get()

        if (shouldSkip) return

        delegate.emit(value)
    }
}
