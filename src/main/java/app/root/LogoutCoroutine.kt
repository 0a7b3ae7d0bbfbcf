/*
 * LogoutCoroutine logs the session out and then sends the router to the default destination.
 */
package app.root

import app.viewmodel.BaseViewModel

class LogoutCoroutine(private val viewModel: RootViewModel) {

    suspend fun run() {
        with(viewModel) {
            sessionManager.logout()
            // Navigation starts only after logout() returns. It is posted to the main thread
            // because this coroutine can run on the Default dispatcher.
            BaseViewModel.runOnMainThread {
                router.navigateTo(preferences.defaultDestination())
            }
        }
    }
}
