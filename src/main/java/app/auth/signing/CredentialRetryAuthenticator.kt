/*
 * Decides whether OkHttp should retry a request the server rejected with an authentication
 * challenge. Requests to another host, or with no Authorization header, are given up. A request
 * signed with an identity other than the current one is simply re-signed. Otherwise the
 * controller's refresher is asked for new credentials, which are registered and saved before
 * RequestSigner re-signs a copy of the request. authenticate holds this object's lock, so
 * concurrent challenges run their checks and refreshes one at a time.
 */
package app.auth.signing

import app.error.NetworkError2
import app.auth.refresh.RefreshController
import app.session.AuthSession
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logInfo
import sdk.logging.logWarn
import app.result.Result
import java.io.IOException

class CredentialRetryAuthenticator(
    private val controller: RefreshController,
    private val delegate: RequestSigner
) : Authenticator {

    /**
     * Returning null makes OkHttp give up and deliver the failed response; returning a request
     * makes it send that request instead.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val request = response.request
        synchronized(this) {
            logDebug { "$request" }
            // Read inside the lock, so the checks below see the credentials as any earlier caller
            // holding the lock left them.
            val current = delegate.credsRepository.current()
            when {
                // The host must match exactly and with case, as in SigningInterceptor, so only
                // requests that interceptor signed are retried.
                !request.url.host.equals(delegate.configuration.baseHost, ignoreCase = false) -> {
                    logInfo { "$request" }
                    return null
                }
                request.header("Authorization") == null -> {
                    logWarn { "$request" }
                    return null
                }
                // With no credentials at all, the refresh is attempted with null as the freshness
                // argument.
                current == null -> {
                    logInfo { "Trying to refresh session credentials" }
                    return retryWithCredentials(request, current)
                }
                // The request carries an older identity than the current one
                request.header("Authorization")?.contains(current.identity) != true -> {
                    logInfo { "Request is signed with outdated credentials, re-signing" }
                    // newBuilder copies the old headers, and signRequest replaces Authorization
                    // with the current identity without any refresh.
                    val newRequest = request.newBuilder()
                    delegate.signRequest(newRequest)
                    return newRequest.build()
                }
                else -> {
                    logInfo { "Trying to refresh session credentials" }
                    return retryWithCredentials(request, current)
                }
            }
        }
    }

    /**
     * Gives a re-signed copy only when the refresh succeeds; a missing refresher or an Error
     * result gives null.
     */
    fun retryWithCredentials(request: Request, freshness: AuthSession?): Request? {
        val result = controller.refresher?.refresh(freshness)
        val canRetry = when (result) {
            null -> false
            is Result.Success -> {
                val data = result.data
                controller.logInfo { "Session credentials refreshed" }
                // The new session is registered before it is saved.
                controller.registry.register(data)
                controller.credentialsStore.save(data)
                true
            }
            is Result.Error -> {
                val error = result.error
                controller.logError { "Failed to refresh session credentials" }
                controller.registry.invalidate(error)
                // An IOException cause is rethrown, so the call fails with that exception instead
                // of returning the rejected response.
                if (error is NetworkError2) {
                    val cause = error.cause
                    if (cause is IOException) {
                        throw cause
                    }
                }
                false
            }
        }
        return if (canRetry) {
            logInfo { "Performing request retry with fresh credentials" }
            val newRequest = request.newBuilder()
            // If the repository still holds no identity, signRequest only logs, and the copy keeps
            // the original Authorization header.
            delegate.signRequest(newRequest)
            newRequest.build()
        } else {
            null
        }
    }
}
