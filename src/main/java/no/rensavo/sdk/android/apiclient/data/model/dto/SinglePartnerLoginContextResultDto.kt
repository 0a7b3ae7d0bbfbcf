/*
 * Wraps one required PartnerLoginContextDto, read from and written to the JSON key "context".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SinglePartnerLoginContextResultDto(
    @Json(name = "context")
    val context: PartnerLoginContextDto
)
