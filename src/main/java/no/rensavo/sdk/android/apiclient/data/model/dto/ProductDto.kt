/*
 * Describes a product read from JSON. Id, name, surface id, type and the recurring price terms are
 * required, while description and the trial and lock terms may be null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * No property declares a default, so the generated adapter calls this constructor directly once
 * the required keys are checked.
 */
@JsonClass(generateAdapter = true)
data class ProductDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "surface_id") val surfaceId: String,
    @Json(name = "type") val type: Int,
    @Json(name = "recurring_price") val recurringPrice: Int,
    @Json(name = "recurring_interval") val recurringInterval: Int,
    @Json(name = "recurring_interval_unit") val recurringIntervalUnit: String,
    @Json(name = "trial_price") val trialPrice: Int?,
    @Json(name = "trial_interval") val trialInterval: Int?,
    @Json(name = "trial_interval_unit") val trialIntervalUnit: String?,
    @Json(name = "lock_interval") val lockInterval: Int?,
    @Json(name = "lock_interval_unit") val lockIntervalUnit: String?,
)
