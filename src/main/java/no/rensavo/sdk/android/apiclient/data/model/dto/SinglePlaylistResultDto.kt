/*
 * Wraps a single non-null PlaylistDto that Moshi maps to and from the JSON key "playlist".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SinglePlaylistResultDto(
    @Json(name = "playlist")
    val playlist: PlaylistDto
)
