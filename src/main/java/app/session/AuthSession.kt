package app.session

import java.time.OffsetDateTime

/**
 * The tokens of a logged-in user (userId null for a guest). identity is what signs requests.
 */
data class AuthSession(
    val accessToken: String,
    val refreshToken: String?,
    val expires: OffsetDateTime,
    val userId: String?,
) {
    val identity: String get() = accessToken
}
