/*
 * Carries a profile update in which username is required, while avatar_id and profile_type default
 * to null when omitted.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserProfilePatchDto(
    @Json(name = "username") val username: String,
    @Json(name = "avatar_id") val avatarId: String? = null,
    @Json(name = "profile_type") val profileType: String? = null,
)
