/*
 * Wraps the list of user profiles found under a JSON users key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserProfilesCollectionResultDto(
    @Json(name="users") val users: List<UserProfileDto>
)
