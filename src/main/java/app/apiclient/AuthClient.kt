/*
 * Implements Api by forwarding each call to a lazily created AuthApi and returning its Result
 * directly. Every method wraps its call in runBlocking, so callers get a plain Result rather than
 * a coroutine, and the calling thread stays blocked until the request finishes.
 */
package app.apiclient

import app.api.AuthApi
import app.auth.config.ClientConfig
import app.result.Result
import app.session.AuthSession
import app.session.PartnerContext
import kotlinx.coroutines.runBlocking

class AuthClient(
    private val apiService: Lazy<AuthApi>,
    apiSettings: ClientConfig
) : Api {

    override fun authenticateWithUserName(userName: String, password: String): Result<AuthSession> =
        runBlocking {
            // The first read of apiService.value creates the AuthApi, and later calls in any
            // method reuse that same instance.
            apiService.value.authenticateWithUserName(userName, password)
        }

    override fun authenticateGuest(): Result<AuthSession> =
        runBlocking {
            apiService.value.authenticateGuest()
        }

    override fun authenticateWithOpenIdHandle(handle: String): Result<AuthSession> =
        runBlocking {
            apiService.value.authenticateWithOpenIdHandle(handle)
        }

    override fun authenticateWithAccessToken(
        accessToken: String?,
        targetUserId: String
    ): Result<AuthSession> =
        runBlocking {
            // A null accessToken is passed through unchanged.
            apiService.value.authenticateWithAccessToken(accessToken, targetUserId)
        }

    override fun getContextWithPartnerId(partnerId: String): Result<PartnerContext> =
        runBlocking {
            apiService.value.getContextWithPartnerId(partnerId)
        }

    override fun authenticateWithMsisdn(msisdn: String, verificationCode: String): Result<AuthSession> =
        runBlocking {
            apiService.value.authenticateWithMsisdn(msisdn, verificationCode)
        }
}
