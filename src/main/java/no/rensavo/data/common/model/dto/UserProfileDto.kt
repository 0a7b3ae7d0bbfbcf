/*
 * Holds one user profile read from or written to JSON; @Json maps lowercase and snake-case keys to
 * properties, and only id and profileType are non-null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserProfileDto(
    @Json(name="id") val id: String,
    @Json(name="firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name="username") val username: String?,
    @Json(name = "profile_type") val profileType: String,
    @Json(name = "avatar") val avatar: AvatarDto?,
    @Json(name = "email") val email: String?,
    @Json(name = "msisdn") val msisdn: String?,
)
