/*
 * Sends an UpdateProfile event for profileId by taking the first emitted profile and resolving its
 * owner through the second tracker; a missing profile sends nothing.
 */
package no.rensavo.data.common.analytics

import kotlinx.coroutines.flow.first

class LogUpdateProfileCoroutine(
    private val tracker: BeatEventTracker,
    private val profileId: String,
    private val profileTracker: BeatEventTracker,
) {
    suspend fun run() {
        val profile = tracker.trackingOptions.observeProfile(profileId).first()

        if (profile == null) {
            return
        }

        val owner = profileTracker.resolveOwner(profile)
        val event = Event.UpdateProfile(owner)
        tracker.sendEvent(event)
    }
}
