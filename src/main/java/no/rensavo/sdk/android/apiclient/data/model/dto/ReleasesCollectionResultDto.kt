package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All releases in user's collection
 */
@JsonClass(generateAdapter = true)
public data class ReleasesCollectionResultDto(
  /**
   * List of release objects
   */
  @Json(name = "releases") public val releases: List<ReleaseDto>
)
