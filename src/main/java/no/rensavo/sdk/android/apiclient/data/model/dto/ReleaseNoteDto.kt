package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [ReleaseNoteDto] is a data transfer object class that contains information about a single release note of a release.
 */
@JsonClass(generateAdapter = true)
public data class ReleaseNoteDto(
  /**
   * Unique ReleaseNoteDto id
   */
  @Json(name = "id") public val id: String,
  /**
   * Summary of the release note
   */
  @Json(name = "summary") public val summary: String,
  /**
   * Text of the release note
   */
  @Json(name = "text") public val text: String
)
