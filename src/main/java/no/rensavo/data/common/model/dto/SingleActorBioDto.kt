/*
 * Wraps the single required BioDto found under the JSON key bio.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleActorBioDto(
        @Json(name = "bio")
        val bio: BioDto
)
