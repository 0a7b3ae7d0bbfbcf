/*
 * Carries the msisdn string sent under the JSON key msisdn.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCreateDto(
    @Json(name = "msisdn") val msisdn: String
)
