/*
 * Wraps the actor list that is read from the JSON key artists. The list must be present.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorsCollectionResultDto(@Json(name = "artists") val actors: List<ActorDto>)
