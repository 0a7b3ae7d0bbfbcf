/*
 * Wraps a required list of ProgressDto under the JSON key "progresses".
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressCollectionResultDto(
  @Json(name = "progresses")
  val progresses: List<ProgressDto>
)
