/*
 * OpenRootScreenCoroutine chooses the start screen from the current login state. It navigates
 * there on the main thread. Afterwards it asks for notification permission, but only when the
 * "onesignal.enabled" feature flag is on.
 */
package app.root

import app.intent.ArgumentDestination
import app.intent.HomeContainerScreen
import app.viewmodel.BaseViewModel
import com.onesignal.OneSignal
import kotlinx.coroutines.flow.first

class OpenRootScreenCoroutine(private val viewModel: RootViewModel) {

    suspend fun run() {
        val repository = viewModel.sessionManager
        val preferences = viewModel.preferences
        // first() suspends until observeLoggedIn emits once and then stops collecting, so only the
        // state at that moment counts.
        val destination = if (repository.observeLoggedIn().first()) {
            // A logged-in user lands on the home container with a null argument.
            ArgumentDestination(screen = HomeContainerScreen(null))
        } else {
            preferences.defaultDestination()
        }
        BaseViewModel.runOnMainThread {
            viewModel.router.navigateTo(destination)
        }
        // This block is posted separately, after the navigation has been posted.
        BaseViewModel.runOnMainThread {
            val notificationsConfig = viewModel.notifications
            // With the flag off, no permission request is made.
            if (notificationsConfig.featureFlags.isEnabled("onesignal.enabled")) {
                OneSignal.Notifications.requestPermission(true)
            }
        }
    }
}
