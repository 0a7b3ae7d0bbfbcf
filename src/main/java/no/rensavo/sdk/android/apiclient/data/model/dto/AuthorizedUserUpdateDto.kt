package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/**
 * A patch of the signed-in user; null fields are left out of the change.
 */
data class AuthorizedUserUpdateDto(
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "username") val userName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "facebook_access_token") val facebookAccessToken: String?,
    @Json(name = "private_profile") val privateProfile: Boolean?,
)
