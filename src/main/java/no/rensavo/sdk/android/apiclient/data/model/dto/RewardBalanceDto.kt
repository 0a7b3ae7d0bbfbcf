/*
 * Holds a reward balance made of an id, an integer value and a nested MetricDto, all required.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RewardBalanceDto(
    @Json(name = "id") val id: String,
    @Json(name = "value") val value: Int,
    @Json(name = "metric") val metric: MetricDto
)
