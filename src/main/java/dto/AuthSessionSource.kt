package dto

import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto

/**
 * A refresh response together with the session it refreshes (its refresh token and user id).
 */
data class AuthSessionSource(val refreshTokenDto: OAuthCredentialDto, val refreshToken: String?, val userId: String?)
