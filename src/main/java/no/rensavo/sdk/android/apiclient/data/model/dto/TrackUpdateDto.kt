/*
 * Carries the favourite flag, spelled favourite in JSON and favorite in Kotlin.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrackUpdateDto(
    @Json(name = "favourite")
    val favorite: Boolean
)
