package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The token answer to a login grant: like OAuthRefreshTokenDto, plus the id of the user the
 * tokens belong to (null for a guest).
 */
@JsonClass(generateAdapter = true)
data class OAuthCredentialDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Int,
    @Json(name = "token_type") val tokenType: String?,
    @Json(name = "user_id") val userId: String?,
)
