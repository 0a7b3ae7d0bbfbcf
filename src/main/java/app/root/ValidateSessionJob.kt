/*
 * Reads the first logged-in value from the session manager. For true it logs that the session is
 * fine. Otherwise it logs a warning, cancels any job in logoutJob and launches a new logout.
 */
package app.root

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import sdk.logging.logInfo
import sdk.logging.logWarn

class ValidateSessionJob(private val viewModel: RootViewModel) {

    suspend fun run(scope: CoroutineScope) {
        // A flow that completes without a value gives null, which takes the logout branch just as
        // false does.
        val loggedIn = viewModel.sessionManager.observeLoggedIn().firstOrNull()

        if (loggedIn == true) {
            scope.logInfo(SessionOkLog)
        } else {
            scope.logWarn(SessionInvalidLog)

            viewModel.logoutJob.get()?.cancel(null)

            // Launched in viewModelScope rather than the passed scope, so the logout does not hold
            // up the coroutineScope wrapping run.
            viewModel.viewModelScope.launch(Dispatchers.IO) { LogoutCoroutine(viewModel).run() }
        }
    }

    object SessionInvalidLog : () -> String {

        override fun invoke() = "Session is invalid, performing forced user logout"
    }

    object SessionOkLog : () -> String {

        override fun invoke() = "Session is OK"
    }
}

/** Run by RootActivity when it is recreated from saved state. */
suspend fun RootViewModel.validateSessionJob() = coroutineScope { ValidateSessionJob(this@validateSessionJob).run(this) }
