/*
 * Wraps the list of reward balances found under the JSON key "balances".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RewardBalancesCollectionResultDto(
    @Json(name = "balances") val rewardBalances: List<RewardBalanceDto>
)
