/*
 * Holds the single required id of a release entry, read from JSON.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseEntryDto(
    @Json(name = "id") val id: String,
)
