package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This class is a data transfer object class for release updates. Allows releases to be marked
 * as favourites.
 */
@JsonClass(generateAdapter = true)
public data class ReleaseUpdateDto(
  /**
   * Release's 'favorite' status
   */
  @Json(name = "favourite") public val favorite: Boolean
)
