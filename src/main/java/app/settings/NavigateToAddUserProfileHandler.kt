package app.settings

import app.intent.ArgumentDestination
import screens.AddUserProfileScreen

/**
 * A tap on the add-profile row opens the screen that adds a profile (the first commit's
 * `navigateToAddUserProfile`).
 */
class NavigateToAddUserProfileHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.router.navigateTo(ArgumentDestination(screen = AddUserProfileScreen()))
    }
}
