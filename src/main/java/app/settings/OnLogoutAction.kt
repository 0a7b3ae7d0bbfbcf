package app.settings

import androidx.lifecycle.viewModelScope
import app.livedata.triggerUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OnLogoutAction(private val viewModel: SettingsViewModel) {

    suspend operator fun invoke() {
        // Changes still queued for the server would be lost with the session, so logout is skipped.
        if (viewModel.userActions.hasPendingChanges(viewModel.userProfileRepository.currentUserId().first())) {
            viewModel.errorEvents.triggerUpdate()
            return
        }
        // Launched separately, so invoke returns before logout finishes.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            LogoutAction(viewModel).invoke()
        }
    }
}
