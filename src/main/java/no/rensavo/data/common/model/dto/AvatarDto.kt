/*
 * Holds one avatar as read from JSON: a required id and an optional image map.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvatarDto(
    @Json(name = "id") val id: String,
    @Json(name = "image") val image: Map<String, String>?
)
