package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The unit a reward balance is counted in. Both keys are required and non-null.
 */
@JsonClass(generateAdapter = true)
internal data class MetricDto(
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String
)
