package app.apiclient

import app.result.Result
import app.session.AuthSession
import app.session.PartnerContext

/**
 * The logins of the app, one per grant (AuthClient runs them on AuthApi).
 */
interface Api {
    fun authenticateWithUserName(userName: String, password: String): Result<AuthSession>

    fun authenticateGuest(): Result<AuthSession>

    fun authenticateWithOpenIdHandle(handle: String): Result<AuthSession>

    fun authenticateWithAccessToken(accessToken: String?, targetUserId: String): Result<AuthSession>

    fun getContextWithPartnerId(partnerId: String): Result<PartnerContext>

    fun authenticateWithMsisdn(msisdn: String, verificationCode: String): Result<AuthSession>
}
