/*
 * Wraps one required AuthorizedUserDto, which appears in JSON as the "user" field.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleAuthorizedUserResultDto(
    @Json(name = "user")
    val user: AuthorizedUserDto
)
