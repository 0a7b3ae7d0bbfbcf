/*
 * Describes one series: id and name are required strings, while description and a string-to-string
 * image map may be null or absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesDto(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "description")
        val description: String?,
        @Json(name = "image")
        val image: Map<String, String>?
)
