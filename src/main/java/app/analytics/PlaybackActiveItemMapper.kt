package app.analytics

import app.media.model.PlaybackStates
import app.release2.ItemQueryOptions
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.analytics.BeatEventTracker
import player.PlaybackStateSnapshot

/**
 * Throws ClassCastException when tracker.userProvider is not a SessionTokenProvider.
 */
internal suspend fun FlowCollector<Any?>.emitActiveItem(snapshot: PlaybackStateSnapshot, tracker: BeatEventTracker) {
    val itemId = snapshot.item?.itemId
    // No active item while there is no item id or the playback state is one of the excluded states.
    val emittedValues = if (itemId != null && snapshot.contexts !in PlaybackStates.inactive) {
        tracker.cacheStore.observeItem(
            itemId,
            (tracker.userProvider as SessionTokenProvider).getSession(),
            ItemQueryOptions(
                isExplicitStart = true,
                isActive = true,
            ),
        )
    } else {
        // Emits a single null, so collectors still get a value when there is no active item.
        flowOf(null)
    }

    // Suspends until the observed flow completes.
    emitAll(emittedValues)
}
