/*
 * Holds the optional expiry_date timestamp, offset included, converted to and from JSON by Moshi.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.OffsetDateTime

@JsonClass(generateAdapter =  true)
data class OfflineAccessProperties(
    @Json(name="expiry_date") val expiryDate: OffsetDateTime?,
)
