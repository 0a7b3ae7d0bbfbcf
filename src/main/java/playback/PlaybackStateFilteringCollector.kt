package playback

import kotlinx.coroutines.flow.FlowCollector
import no.rensavo.data.playback.PlayerNotificationManager

internal class PlaybackStateFilteringCollector<T>(
    private val delegate: FlowCollector<T>,
    private val manager: PlayerNotificationManager
) : FlowCollector<T> {

    /**
     * Each value must be a Pair whose first element is a PlayerStatus, or the cast throws.
     * INACTIVE is dropped only while tracking is off.
     */
    override suspend fun emit(value: T) {
        val state = (value as Pair<*, *>).first as PlayerNotificationManager.PlayerStatus

        val shouldSkip = state == PlayerNotificationManager.PlayerStatus.INACTIVE &&
                !manager.isActive.get()

        if (shouldSkip) return

        delegate.emit(value)
    }
}
