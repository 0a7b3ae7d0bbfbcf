/*
 * Carries the body of a charge request: reason, entity type, entity id and source as strings, with
 * payment_type as an integer.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChargeBodyDto(
    @Json(name = "reason") val reason: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "payment_type") val paymentType: Int,
    @Json(name = "source") val source: String
)
