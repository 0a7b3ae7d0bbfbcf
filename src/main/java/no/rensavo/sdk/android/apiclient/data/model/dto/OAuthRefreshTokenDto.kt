package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The token answer to a refresh grant. It carries no user id; refreshToken may be absent, in
 * which case the old one stays valid.
 */
@JsonClass(generateAdapter = true)
data class OAuthRefreshTokenDto(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Int,
    @Json(name = "token_type") val tokenType: String?,
)
