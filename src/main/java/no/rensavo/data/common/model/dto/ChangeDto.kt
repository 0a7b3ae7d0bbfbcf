package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One entry of a user's change log: its id, the HTTP method of the change and the changed
 * entity as a generic map.
 */
@JsonClass(generateAdapter = true)
data class ChangeDto(
    @Json(name = "id") val id: Long,
    @Json(name = "method") val method: String,
    @Json(name = "body") val body: Map<String, Any>,
)
