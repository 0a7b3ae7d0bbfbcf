package app.settings

import app.intent.RequestFactory
import profile.list.EntryPoint
import profile.list.ScreenMode

/**
 * A tap on the add-profile row opens the profile list in managing mode, where profiles are created.
 */
class NavigateToAddUserProfileHandler(private val viewModel: SettingsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.router.pushSubNav(RequestFactory.entryPoint(EntryPoint.SETTINGS, ScreenMode.MANAGE))
    }
}
