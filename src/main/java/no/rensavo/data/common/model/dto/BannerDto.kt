/*
 * Holds one banner as read from JSON; only id is required, and every other field, including the
 * link, the image map and the overlay list, may be null or absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import releasedata.BannerLinkDto

@JsonClass(generateAdapter = true)
data class BannerDto(
    @Json(name = "id") val id: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "link") val link: BannerLinkDto?,
    @Json(name = "image") val image: Map<String, String>?,
    @Json(name = "overlays") val overlays: List<BannerOverlayDto>?,
)
