/*
 * Holds a radio program's id, name and required list of TrackDto entries, read from JSON keys of
 * the same names.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RadioProgramDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "tracks") val tracks: List<TrackDto>,
)
