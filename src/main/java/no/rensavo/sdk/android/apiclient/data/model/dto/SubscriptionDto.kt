package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import datetime.DateTime

/**
 * Only the three dates may be null or absent. id, productId and state are required, and state gets
 * no default.
 */
@JsonClass(generateAdapter = true)
data class SubscriptionDto(
    @Json(name = "id")
    val id: String,

    @Json(name = "product_id")
    val productId: String,

    @Json(name = "start_date")
    val startDate: DateTime?,

    @Json(name = "expiry_date")
    val expiryDate: DateTime?,

    @Json(name = "next_billing_date")
    val nextBillingDate: DateTime?,

    @Json(name = "state")
    val state: Int
)
