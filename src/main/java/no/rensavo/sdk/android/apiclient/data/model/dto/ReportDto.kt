package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonString

/**
 * Single report about a played event for a release.
 */
@JsonClass(generateAdapter = true)
public data class ReportDto(
  /**
   * Reported action.
   */
  @Json(name = "action") public val action: String,
  /**
   * Version of the report type.
   */
  @Json(name = "version") public val version: Int,
  /**
   * Time of action.
   */
  @Json(name = "time") public val time: Long,
  /**
   * User id of the user that played a release.
   */
  @Json(name = "user_id") public val userId: String,
  /**
   * Device id of the device that played a release.
   */
  @Json(name = "device_id") public val deviceId: String?,
  /**
   * Defines whether the device was offline or not.
   */
  @Json(name = "offline") public val offline: Boolean,
  /**
   * Type of the reported entity.
   */
  @Json(name = "entity_type") public val entityType: String,
  /**
   * Id of the reported entity.
   */
  @Json(name = "entity_id") public val entityId: String,
  /**
   * Playback speed.
   */
  @Json(name = "speed") public val speed: Float?,
  /**
   * The start position played, or when a single position is set.
   */
  @Json(name = "start_position") public val startPosition: Int?,
  /**
   * The stop position played.
   */
  @Json(name = "stop_position") public val stopPosition: Int?,
  /**
   * The duration of the full content.
   */
  @Json(name = "total_len") public val totalLen: Int?,
  /**
   * The actual time played (when positions are set).
   */
  @Json(name = "time_consumed") public val timeConsumed: Int?,
  /**
   * Reader position selector.
   */
  @Json(name = "reader_position_selector") public val readerPositionSelector: String?,
  /**
   * Reader position ratio.
   */
  @Json(name = "reader_position_ratio") public val readerPositionRatio: Float?,
  /**
   * Time the report was sent.
   */
  @Json(name = "sent_time") public val sentTime: Long,
  /**
   * App shop name
   */
  @Json(name = "shop") public val shop: String?,
  /**
   * Is this a preview release
   */
  @Json(name = "preview") public val preview: Boolean?,
  /**
   * A free form json blob.
   */
  @JsonString @Json(name = "context") public val context: String?
)
