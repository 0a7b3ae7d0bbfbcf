/*
 * Runs notification registration as one long collection. It combines the manager's playback state
 * stream with a release-status stream built for the session fetched once per call, reshaped by
 * PlayerNotificationFlowTransform. The result goes through f_2.f and into a filtering collector
 * that wraps TrackStateCollector, and the call suspends while collection lasts.
 */
package playback

import Ie.f_2
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.combine
import no.rensavo.data.playback.PlayerNotificationFlowTransform
import no.rensavo.data.playback.PlayerNotificationManager
import no.rensavo.data.playback.TrackStateCollector

internal class PlayerNotificationRegisterCoroutine(
    private val manager: PlayerNotificationManager,
) {

    suspend operator fun invoke() {
        f_2.f(
            combine(
                manager.playbackFlowType.playbackStateFlow,
                manager.releaseStatusFlows.toReleaseStatusFlow((manager.sessionProvider as SessionTokenProvider).getSession()),
                PlayerNotificationFlowTransform(manager),
            )
        ).collect(
            PlaybackStateFilteringCollector(
                TrackStateCollector(manager),
                manager
            )
        )
    }
}
