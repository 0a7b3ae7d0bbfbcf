package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in user's own profile. Only id is required; the other fields stay null when absent
 * or null.
 */
@JsonClass(generateAdapter = true)
data class AuthorizedUserDto(
    @Json(name = "id") val id: String,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "username") val userName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "facebook_access_token") val facebookAccessToken: String?,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "private_profile") val privateProfile: Boolean?
)
