/*
 * Holds one actor as read from JSON; id and name must be present, while sort_name and image may be
 * null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "sort_name") val sortName: String?,
    @Json(name = "image") val image: Map<String,String>?
)
