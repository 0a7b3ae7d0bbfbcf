/*
 * Holds one TrackReleaseDto under the JSON key "track", using a Moshi-generated adapter.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleTrackReleaseDto(@Json(name = "track") val track: TrackReleaseDto)
