package app.settings

import androidx.lifecycle.viewModelScope
import app.livedata.triggerUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OnLogoutAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        // Only the flow's first value is read; when true, logout is skipped.
        if (viewModel.preferences.getUserFlow().first()) {
            viewModel.errorEvents.triggerUpdate()
            return
        }
        // Launched separately, so invoke returns before logout finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LogoutAction(viewModel).invoke()
        }
    }
}
