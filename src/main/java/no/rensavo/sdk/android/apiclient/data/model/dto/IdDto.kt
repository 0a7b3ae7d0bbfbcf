/*
 * Carries a single required string identifier under the JSON key id.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdDto(
    @Json(name = "id") val id: String
)
