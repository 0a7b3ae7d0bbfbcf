/*
 * Request body holding a required title and an optional list of track ids under tracks.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PlaylistCreateDto(
    @Json(name = "title") val title: String,
    @Json(name = "tracks") val tracks: List<IdDto>?,
)
