package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "image" object of a banner. url is required; caption may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class BannerImageDto(
    @Json(name = "url") val url: String,
    @Json(name = "caption") val caption: String?
)
