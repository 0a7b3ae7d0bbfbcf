/*
 * Holds one subscription record: id, product_id and integer state are required, while the start,
 * expiry and next billing dates may be null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dates.LocalDateTimeDto

@JsonClass(generateAdapter = true)
data class SubscriptionDto(
    @Json(name = "id")
    val id: String,

    @Json(name = "product_id")
    val productId: String,

    @Json(name = "start_date")
    val startDate: LocalDateTimeDto?,

    @Json(name = "expiry_date")
    val expiryDate: LocalDateTimeDto?,

    @Json(name = "next_billing_date")
    val nextBillingDate: LocalDateTimeDto?,

    @Json(name = "state")
    val state: Int
)
