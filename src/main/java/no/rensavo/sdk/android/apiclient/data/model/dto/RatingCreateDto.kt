package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RatingCreateDto(
    /** An identifier for the entity rated in this rating */
    @Json(name = "entity_id") val entityId: String,
    /** A type for the entity rated in this rating */
    @Json(name = "entity_type") val entityType: String,
    /** The rating value */
    @Json(name = "value") val value: Int,
    /** An optional note on the rating */
    @Json(name = "note") val note: String?,
)
