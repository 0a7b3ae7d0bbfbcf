/*
 * Wraps an optional actor bio read from the JSON key "bio".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleActorBioResultDto(
    @Json(name = "bio")
    val bio: ActorBioDto?
)
