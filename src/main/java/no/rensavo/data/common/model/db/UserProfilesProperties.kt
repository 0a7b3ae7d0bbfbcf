/*
 * Holds the optional current and maximum account-user counts, converted to and from JSON by Moshi.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class UserProfilesProperties(
    @Json(name="account_users") val accountUsers: Int?,
    @Json(name="max_account_users") val maxAccountUsers: Int?,
)
