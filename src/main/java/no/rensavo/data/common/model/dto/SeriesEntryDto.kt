/*
 * Holds one series entry: a required id plus an optional name and an optional release_number
 * integer.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SeriesEntryDto(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String?,
        @Json(name = "release_number")
        val releaseNumber: Int?
)
