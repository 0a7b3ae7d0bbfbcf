/*
 * Holds one balance read from JSON: a required integer amount and a required unit string.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceDto(
    @Json(name = "amount") val amount: Int,
    @Json(name = "unit") val unit: String,
)
