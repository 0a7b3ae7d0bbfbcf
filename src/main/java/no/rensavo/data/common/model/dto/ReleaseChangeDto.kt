/*
 * Carries a release id with an optional favourite flag, read from the JSON key favourite.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseChangeDto(
    @Json(name = "id") val id: String,
    @Json(name = "favourite") val isFavorite: Boolean?
)
