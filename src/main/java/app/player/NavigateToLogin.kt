package app.player

import app.viewmodel.BaseViewModel

/**
 * Logs the user out, then opens the login screen on the main thread.
 */
internal suspend fun NavigateToLogin(viewModel: PlayerViewModel) {
	// Logout suspends and finishes before navigation is queued.
	viewModel.userRoleChecker.logout()
	BaseViewModel.runOnMainThread {
		viewModel.router.navigate(viewModel.stringProvider.loginScreen())
	}
}
