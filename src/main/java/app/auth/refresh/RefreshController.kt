package app.auth.refresh

import app.auth.CredentialsStore
import app.auth.credentials.CredentialsRepository
import app.result.Result
import app.session.AuthSession

/**
 * What CredentialRetryAuthenticator needs to renew a session on a 401: the refresher that trades
 * the refresh token, the registry that signs with the result and the store that keeps it.
 */
class RefreshController(
    val refresher: Refresher?,
    val registry: CredentialsRepository,
    val credentialsStore: CredentialsStore,
) {
    fun interface Refresher {
        fun refresh(session: AuthSession?): Result<AuthSession>
    }
}
