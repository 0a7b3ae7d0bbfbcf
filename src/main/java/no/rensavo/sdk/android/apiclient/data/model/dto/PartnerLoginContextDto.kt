/*
 * Holds a handle and a url, both required strings read from the same-named JSON keys.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PartnerLoginContextDto(
    @Json(name = "handle") val handle: String,
    @Json(name = "url") val url: String,
)
