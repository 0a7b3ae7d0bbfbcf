/*
 * One layout section in which banner_group_id and position are required, while link_type,
 * link_value and style may be null or absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LayoutSectionDto(
  @Json(name = "banner_group_id")
  val norleRelId: String,
  @Json(name = "link_type")
  val entityType: String?,
  @Json(name = "link_value")
  val entityId: String?,
  @Json(name = "position")
  val position: Int,
  @Json(name = "style")
  val style: String?
)
