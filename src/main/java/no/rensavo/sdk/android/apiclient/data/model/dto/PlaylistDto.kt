/*
 * A playlist as read from the API: six required fields, including an Int track count and a Long
 * duration, plus a nullable url and an optional embedded track list.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "permission") val permission: String,
    @Json(name = "track_count") val trackCount: Int,
    @Json(name = "duration") val duration: Long,
    @Json(name = "url") val url: String?,
    @Json(name = "tracks") val tracks: List<TrackDto>?,
)
