package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and image are required; title and link stay null when absent or null.
 */
@JsonClass(generateAdapter = true)
data class BannerDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "link") val link: String?,
    @Json(name = "image") val image: BannerImageDto
)
