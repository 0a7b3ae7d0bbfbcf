package app.root

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sdk.logging.logError

class SubscribeApiEventsCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: RootViewModel
) {

    suspend fun run() {
        with(viewModel) {
            // Every API event counts as a credentials failure. Logout is launched separately on
            // viewModelScope with the Default dispatcher, so collection continues.
            sessionManager.apiClient.events.collect {
                scope.logError(CredentialsRefreshLog)
                viewModel.viewModelScope.launch(context = Dispatchers.Default) {
                    LogoutCoroutine(viewModel).run()
                }
            }
        }
    }
}
