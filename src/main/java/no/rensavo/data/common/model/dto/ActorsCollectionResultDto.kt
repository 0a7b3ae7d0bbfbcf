/*
 * Wraps the list of actors found under the JSON key artists.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorsCollectionResultDto(
    @Json(name = "artists") val actors: List<ActorDto>
)
