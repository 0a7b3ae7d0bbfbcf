/*
 * Wraps the list of avatars found under the JSON key avatars.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarCollectionResultDto(
    @Json(name = "avatars") val avatars: List<AvatarDto>
)
