/*
 * Wraps one required NorleRelDto, stored in JSON under the key "group".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleNorleRelResultDto(
    @Json(name = "group")
    val group: NorleRelDto
)
