/*
 * Holds one required msisdn string, read from and written to the JSON key "msisdn".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MsisdnDto(@Json(name = "msisdn") val msisdn: String)
