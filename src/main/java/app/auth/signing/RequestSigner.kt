/*
 * Sets the Authorization header on a request builder to "Bearer " plus the repository's current
 * identity, replacing any earlier value. With no identity it only logs a warning. The interceptor
 * and the authenticator share one signer and read its repository and configuration.
 */
package app.auth.signing

import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import okhttp3.Request
import sdk.logging.logWarn

class RequestSigner(
    val credsRepository: CredentialsRepository,
    val configuration: ClientConfig
) {

    fun signRequest(requestBuilder: Request.Builder) {
        val pair = credsRepository.current()?.identity
        when {
            pair != null -> {
                val authValue = "Bearer $pair"
                requestBuilder.header("Authorization", authValue)
            }
            else -> {
                logWarn { "No client identity available, skipping request signing" }
            }
        }
    }
}
