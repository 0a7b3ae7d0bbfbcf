/*
 * Change request for one release; its only field, favorite, travels as JSON "favourite" and may be
 * null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseMutationDto(
    @Json(name = "favourite")
    val favorite: Boolean?
)
