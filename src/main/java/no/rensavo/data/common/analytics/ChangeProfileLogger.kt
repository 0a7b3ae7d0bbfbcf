/*
 * Reads the profile with the given id once and, if it exists, sends a profile-change event
 * carrying the owner type resolved for it; otherwise nothing is sent.
 */
package no.rensavo.data.common.analytics

import kotlinx.coroutines.flow.first

internal class ChangeProfileLogger(
    private val tracker: BeatEventTracker,
    private val profileId: String,
    private val trackerContext: BeatEventTracker,
) {
    suspend operator fun invoke() {
        val profile = tracker.trackingOptions.observeProfile(profileId)
            .first() ?: return

        val owner = trackerContext.resolveOwner(profile)
        val event = Event.ChangeProfile(profileType = owner)
        tracker.sendEvent(event)
    }
}
