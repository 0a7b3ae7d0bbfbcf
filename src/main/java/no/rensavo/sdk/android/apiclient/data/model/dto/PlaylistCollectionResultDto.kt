/*
 * Wraps the required list of playlists returned under the JSON key playlists.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PlaylistCollectionResultDto(
    @Json(name = "playlists") val playlists: List<PlaylistDto>,
)
