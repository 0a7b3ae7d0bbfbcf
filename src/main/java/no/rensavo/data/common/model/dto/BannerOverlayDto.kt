/*
 * Holds one banner overlay as two required strings, type and value.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerOverlayDto(
    val type: String,
    val value: String,
)
