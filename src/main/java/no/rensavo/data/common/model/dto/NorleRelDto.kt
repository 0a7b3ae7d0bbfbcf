package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * id and name are required. banners may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class NorleRelDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "banners") val banners: List<BannerDto>?,
)
