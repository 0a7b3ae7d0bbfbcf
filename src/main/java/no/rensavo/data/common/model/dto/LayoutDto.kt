/*
 * Describes a layout by id, name and its list of sections, and all three JSON keys are required.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutDto(
  @Json(name = "id")
  val id: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "sections")
  val sections: List<LayoutSectionDto>
)
