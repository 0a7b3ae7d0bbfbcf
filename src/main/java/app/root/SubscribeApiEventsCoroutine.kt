package app.root

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import sdk.logging.logError

class SubscribeApiEventsCoroutine(
    private val scope: CoroutineScope,
    private val viewModel: RootViewModel
) {

    suspend fun run() {
        with(viewModel) {
            // Only credential refresh errors pass SessionErrorFilter. Logout is launched separately
            // on viewModelScope with the Default dispatcher, so collection continues.
            sessionManager.apiClient.events.collect(SessionErrorFilter(FlowCollector {
                scope.logError(CredentialsRefreshLog)
                viewModel.viewModelScope.launch(context = Dispatchers.Default) {
                    LogoutCoroutine(viewModel).run()
                }
            }))
        }
    }
}
