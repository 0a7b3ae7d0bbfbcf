package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * A tap on a profile of the settings screen switches to that profile.
 */
class SwitchUserProfileHandler(private val viewModel: SettingsViewModel) : (String) -> Unit {
    override fun invoke(userId: String) {
        viewModel.viewModelScope.launch { viewModel.switchUserProfile(userId) }
    }
}
