/*
 * Holds one required ActorDto, carried in JSON under "artist", not "actor".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleActorResultDto(
    @Json(name = "artist")
    val actor: ActorDto
)
