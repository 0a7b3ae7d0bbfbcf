/*
 * A price amount held as a Float together with its currency string, with both JSON keys required.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceDto(
  @Json(name = "currency")
  val currency: String,
  @Json(name = "price")
  val price: Float
)
