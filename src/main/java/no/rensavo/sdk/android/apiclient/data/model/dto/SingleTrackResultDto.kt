/*
 * Wraps a single TrackDto found under the JSON key "track".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleTrackResultDto(
    @Json(name = "track")
    val track: TrackDto
)
