package app.connection

import app.flow.AppConfig
import app.store.DownloadStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether a user is logged in: [tokenProvider] gives the user ids of the session, [repository]
 * reads them as logged in or not.
 */
class ConnectionStatus(val tokenProvider: DownloadStateStore, val repository: LoginState = LoginState()) {

    class LoginState {
        /** Logged in while the session names a user; a guest or no session is not. */
        fun observeLoggedIn(userIds: AppConfig): Flow<Boolean> = userIds.map { it.isNotEmpty() }
    }
}
