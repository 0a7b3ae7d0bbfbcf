/*
 * Turns the tracker's session flow into user ids through userIdFlow and hands each id to
 * UserIdCollector, which logs OneSignal in or out; invoke suspends while collection runs.
 */
package data.onesignal

import flows.userIdFlow
import kotlinx.coroutines.CoroutineScope
import app.session.SessionTokenProvider

class UserTrackerInit(
    private val oneSignalUserTracker: OneSignalUserTracker
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws if the provider is not a SessionTokenProvider.
        val sessionFlow = (oneSignalUserTracker.sessionProvider as SessionTokenProvider).getSession()

        userIdFlow(sessionFlow)
            .collect(
            UserIdCollector(
                scope = scope
            )
        )
    }
}
