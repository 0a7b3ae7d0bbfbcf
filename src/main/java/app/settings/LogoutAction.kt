/*
 * Logs out through preferences first, then navigates to the default destination inside
 * runOnMainThread.
 */
package app.settings

import app.viewmodel.BaseViewModel.Companion.runOnMainThread

class LogoutAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        viewModel.preferences.logout()
        runOnMainThread {
            viewModel.router.navigateTo(viewModel.profileRepository.defaultDestination())
        }
    }
}
