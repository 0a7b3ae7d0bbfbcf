/*
 * Holds a user record read from JSON, with each snake-case key mapped to a camel-case property.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id must be present and non-null; the other five properties accept an absent key or a null
 * value.
 */
@JsonClass(generateAdapter = true)
data class UserDto(
    @Json(name = "id") val id: String,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val lastName: String?,
    @Json(name = "username") val userName: String?,
    @Json(name = "favouritees_count") val favoriteesCount: Int?,
    @Json(name = "favourite_users_count") val favoriteUsersCount: Int?
)
