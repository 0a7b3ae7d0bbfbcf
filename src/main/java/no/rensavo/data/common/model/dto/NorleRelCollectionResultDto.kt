/*
 * Wraps a required list of NorleRelDto groups under the JSON key "groups".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NorleRelCollectionResultDto(
    @Json(name = "groups") val groups: List<NorleRelDto>,
)
