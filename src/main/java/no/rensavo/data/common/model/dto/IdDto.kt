/*
 * Holds one required string id, read from and written to the JSON key "id".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdDto(@Json(name = "id") val id: String)
