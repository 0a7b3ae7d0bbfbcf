/*
 * Wraps one required ActorDto, carried under the JSON key artist.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleActorResultDto(
    @Json(name = "artist")
    val actor: ActorDto
)
