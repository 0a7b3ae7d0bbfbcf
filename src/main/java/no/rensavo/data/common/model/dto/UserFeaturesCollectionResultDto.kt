/*
 * Holds the list of UserFeatureDto read from the "features" key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserFeaturesCollectionResultDto(
	@Json(name = "features") val features: List<UserFeatureDto>,
)
