/*
 * Wraps one NorleRelDto that Moshi maps to and from the JSON key "group".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleNorleRelResultDto(
    @Json(name = "group")
    val group: NorleRelDto
)
