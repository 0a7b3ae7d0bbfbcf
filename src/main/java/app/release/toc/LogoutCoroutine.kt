/*
 * Records the logout with the analytics tracker, then navigates to the download manager's
 * destination inside runOnMainThread.
 */
package app.release.toc

import app.viewmodel.BaseViewModel

class LogoutCoroutine(
    private val viewModel: ReleaseViewModel
) {

    suspend fun run() {
        viewModel.analyticsTracker.logout()
        BaseViewModel.runOnMainThread {
            viewModel.router.navigate(viewModel.downloadManager.destination())
        }
    }
}
