package app.root

class LogoutCoroutine(private val viewModel: RootViewModel) {

    suspend fun run() {
        with(viewModel) {
            // Logout completes before navigating to the default destination on the main thread.
            sessionManager.logout()
            runOnMainThread {
                router.navigateTo(preferences.defaultDestination())
            }
        }
    }
}
