package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class for release group returned from API call.
 */
@JsonClass(generateAdapter = true)
data class ReleaseGroupDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "image")
    val image: Map<String, String?>?
)
