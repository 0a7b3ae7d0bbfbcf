/*
 * Wraps a single required ReleaseDto read from the JSON key release.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackReleaseDto(
    @Json(name = "release")
    val release: ReleaseDto
)
