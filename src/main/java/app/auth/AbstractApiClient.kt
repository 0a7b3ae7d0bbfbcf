package app.auth

import api.ApiClientEventsDispatcher
import api.LoginRequest
import api.OpenIdAuthRequest
import app.apiclient.Api
import app.media.model.ApiClientEvent
import app.media.model.AuthResult
import app.result.Result
import app.session.AuthSession
import app.store.SessionStore
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The app's client for the backend's sessions: [authHolder] holds the logins and the session that
 * signs requests, [userSource] follows the stored session and [events] reports what the app must
 * react to (a failed credentials refresh).
 */
open class AbstractApiClient<A : Api>(
    val authHolder: AuthHolder<A>,
    val userSource: Provider<SessionStore.State>,
    dispatcher: ApiClientEventsDispatcher,
) {
    val events: Flow<ApiClientEvent> = dispatcher.events

    /** What the client's shutdown is logged under. */
    val shutdownHandler: Any get() = this

    /**
     * Logs in with the password grant. On success the session signs requests from now on and,
     * with [refresh], is stored for the next app starts and for token refreshes.
     */
    suspend fun sendLogin(refresh: Boolean, request: LoginRequest): Result<AuthResult> =
        authenticate(refresh) { authenticateWithUserName(request.email, request.password) }

    /** Logs in as a guest (client-credentials grant), kept like a password login. */
    suspend fun requestGuest(): Result<AuthResult> = authenticate(true) { authenticateGuest() }

    /** Trades the handle of a finished partner web login for a session (handle grant). */
    suspend fun executeRequest(refresh: Boolean, request: OpenIdAuthRequest): Result<AuthResult> =
        authenticate(refresh) { authenticateWithOpenIdHandle(request.handle) }

    /** Logs in with a phone number and the code sent to it by SMS (msisdn grant). */
    suspend fun sendMsisdnLogin(msisdn: String, code: String): Result<AuthResult> =
        authenticate(true) { authenticateWithMsisdn(msisdn, code) }

    private suspend fun authenticate(refresh: Boolean, grant: A.() -> Result<AuthSession>): Result<AuthResult> {
        val api = authHolder.get() ?: return Result.Error(2, "Authentication module is not configured", null)
        val previousUserId = authHolder.store.current()?.userId ?: authHolder.lastUserId
        val result = withContext(Dispatchers.IO) { api.grant() }
        return when (result) {
            is Result.Success -> {
                authHolder.start(result.data, refresh)
                val session = result.data
                // Another user logged in on this device before: the downloads kept on it are theirs.
                val otherUser = previousUserId != null && previousUserId != session.userId
                Result.Success(AuthResult(session.userId, otherUser && authHolder.hasDownloads()))
            }
            is Result.Error -> result
        }
    }
}
