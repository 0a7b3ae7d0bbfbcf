/*
 * Wraps one SeriesDto that is read from and written to the "series" key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleSeriesResultDto(
    @Json(name = "series") val series: SeriesDto,
)
