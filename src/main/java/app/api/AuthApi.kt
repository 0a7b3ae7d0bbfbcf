package app.api

import app.auth.config.ClientConfig
import app.auth.refresh.RefreshController
import app.result.Result
import app.session.AuthSession
import app.session.PartnerContext
import kotlinx.coroutines.runBlocking
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthRefreshTokenDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto
import java.time.OffsetDateTime

/**
 * The grants of POST token (and POST contexts) as the app uses them: each answer becomes an
 * AuthSession whose expiry counts from the local clock. Failures come back as the errors
 * CommonApiCallHandler maps (a wrong password is an UnauthorizedError).
 */
class AuthApi internal constructor(
    private val api: sdk.api.AuthApi,
    private val config: ClientConfig,
    private val handler: CommonApiCallHandler,
) : RefreshController.Refresher {

    private fun OAuthCredentialDto.toSession() =
        AuthSession(accessToken, refreshToken, OffsetDateTime.now().plusSeconds(expiresIn.toLong()), userId)

    suspend fun authenticateWithUserName(userName: String, password: String): Result<AuthSession> =
        handler.performApiCall(transformer = { dto: OAuthCredentialDto -> dto.toSession() }) {
            api.loginWithPassword("password", userName, password, config.clientId, config.clientSecret)
        }

    suspend fun authenticateGuest(): Result<AuthSession> =
        handler.performApiCall(transformer = { dto: OAuthCredentialDto -> dto.toSession() }) {
            api.loginWithClientCredentials("client_credentials", config.clientId, config.clientSecret)
        }

    suspend fun authenticateWithOpenIdHandle(handle: String): Result<AuthSession> =
        handler.performApiCall(transformer = { dto: OAuthCredentialDto -> dto.toSession() }) {
            api.loginWithHandle("handle", handle, config.clientId, config.clientSecret)
        }

    suspend fun authenticateWithAccessToken(accessToken: String?, targetUserId: String): Result<AuthSession> =
        handler.performApiCall(transformer = { dto: OAuthCredentialDto -> dto.toSession() }) {
            api.exchangeAccessToken("access_token", accessToken.orEmpty(), targetUserId, config.clientId, config.clientSecret)
        }

    suspend fun authenticateWithMsisdn(msisdn: String, verificationCode: String): Result<AuthSession> =
        handler.performApiCall(transformer = { dto: OAuthCredentialDto -> dto.toSession() }) {
            api.loginWithMsisdn("msisdn", msisdn, verificationCode, config.clientId, config.clientSecret)
        }

    suspend fun getContextWithPartnerId(partnerId: String): Result<PartnerContext> =
        handler.performApiCall(transformer = { dto: SinglePartnerLoginContextResultDto ->
            PartnerContext(dto.context.handle, dto.context.url)
        }) {
            api.createLoginContext(partnerId, config.clientId, config.clientSecret)
        }

    /**
     * The refresh answer has no user id: the session keeps its own, and its refresh token when
     * the answer brings none. Without a session there is nothing to refresh.
     */
    override fun refresh(session: AuthSession?): Result<AuthSession> {
        val refreshToken = session?.refreshToken ?: return Result.Error(message = "No refresh token")
        return runBlocking {
            handler.performApiCall(transformer = { dto: OAuthRefreshTokenDto ->
                AuthSession(dto.accessToken, dto.refreshToken ?: refreshToken,
                    OffsetDateTime.now().plusSeconds(dto.expiresIn.toLong()), session.userId)
            }) {
                api.refreshToken("refresh_token", refreshToken, config.clientId, config.clientSecret)
            }
        }
    }
}
