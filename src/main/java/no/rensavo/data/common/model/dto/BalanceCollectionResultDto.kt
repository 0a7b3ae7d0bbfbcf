/*
 * Wraps the list of balances found under the JSON key balances.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BalanceCollectionResultDto(
    @Json(name = "balances") val balances: List<BalanceDto>
)
