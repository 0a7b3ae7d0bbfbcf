package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * type falls back to 6 when the JSON omits it.
 */
@JsonClass(generateAdapter = true)
data class EmailDto(
    @Json(name = "credential") val email: String,
    // 6 is the credential type for an e-mail address
    @Json(name = "type") val type: Int = 6,
)
