/*
 * Wraps the list of progress entries that a response carries under its progresses key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressCollectionResultDto(
    @Json(name = "progresses") val progresses: List<ProgressDto>,
)
