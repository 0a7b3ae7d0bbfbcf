package app.settings

import app.coroutines.runOnMainThread

class LogoutAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        viewModel.preferences.logout()
        // The router runs on the main thread, only after logout completes.
        runOnMainThread {
            viewModel.router.onLoggedOut(viewModel.profileRepository.activeProfile())
        }
    }
}
