package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The answer of GET users/{id}/changes: the changes after the asked base change, oldest first.
 */
@JsonClass(generateAdapter = true)
data class ChangeCollectionResultDto(
    @Json(name = "changes") val changes: List<ChangeDto>
)
