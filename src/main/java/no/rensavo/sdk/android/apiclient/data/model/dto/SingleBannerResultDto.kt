/*
 * Wraps a single required BannerDto taken from the JSON key "banner".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleBannerResultDto(
    @Json(name = "banner")
    val banner: BannerDto
)
