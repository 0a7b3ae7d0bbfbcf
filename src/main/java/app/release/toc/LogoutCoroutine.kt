package app.release.toc

class LogoutCoroutine(
    private val viewModel: ReleaseViewModel
) {

    suspend fun run() {
        viewModel.analyticsTracker.logout()
        // Logout is tracked first; navigation is then posted to the main thread.
        viewModel.runOnMainThread {
            viewModel.router.navigate(viewModel.downloadManager.destination())
        }
    }
}
