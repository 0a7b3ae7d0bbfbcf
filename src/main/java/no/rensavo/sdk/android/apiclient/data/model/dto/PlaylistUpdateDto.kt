/*
 * Holds an optional playlist change: favourite flag, title and track ids, each defaulting to null
 * when its key is absent.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaylistUpdateDto(
    @Json(name = "favourite") val favorite: Boolean? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "tracks") val tracks: List<IdDto>? = null,
)
