package no.rensavo.data.common.model.dto

import f7.Json
import f7.JsonClass

/**
 * All five fields are required, and paymentType has no default.
 */
@JsonClass(generateAdapter = true)
internal data class ChargeBodyDto(
    @Json(name = "reason") val reason: String,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "payment_type") val paymentType: Int,
    @Json(name = "source") val source: String
)
