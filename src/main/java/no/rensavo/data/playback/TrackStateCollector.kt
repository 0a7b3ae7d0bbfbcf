/*
 * Handles each state that trackPlaybackState emits. It pairs the state with the first non-null
 * snapshot from playbackFlow and rebuilds the notification. Only the state part of the triple is
 * used.
 */
package no.rensavo.data.playback

import flowutils.firstValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import player.engine.PlaybackState

internal class TrackStateCollector(
    private val manager: PlayerNotificationManager,
) : FlowCollector<Triple<PlayerNotificationManager.PlayerStatus, PlaybackState, Float>> {
    override suspend fun emit(value: Triple<PlayerNotificationManager.PlayerStatus, PlaybackState, Float>) {
        val state = value.second
        val snapshot = manager.playbackSource.playbackFlow().filterNotNull().firstValue()
        manager.notificationUpdate(state, snapshot, null)
    }
}
