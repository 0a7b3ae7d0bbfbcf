package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response wrapper whose only, required field is the "playlist" object.
 */
@JsonClass(generateAdapter = true)
data class SinglePlaylistResultDto(@Json(name = "playlist") val playlist: PlaylistDto)
