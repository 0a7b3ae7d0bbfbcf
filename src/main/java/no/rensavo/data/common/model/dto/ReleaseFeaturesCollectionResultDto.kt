/*
 * Wraps a required, non-null list of FeatureDto read from the features key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReleaseFeaturesCollectionResultDto(@Json(name = "features") val features: List<FeatureDto>)
