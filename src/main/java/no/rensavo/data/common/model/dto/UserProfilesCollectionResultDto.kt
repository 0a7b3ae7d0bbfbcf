package no.rensavo.data.common.model.dto

import moshi.Json
import moshi.JsonClass

/**
 * users is required and must not be null. An empty array is accepted.
 */
@JsonClass(generateAdapter = true)
public data class UserProfilesCollectionResultDto(
    @Json(name="users") val users: List<UserProfileDto>
)
