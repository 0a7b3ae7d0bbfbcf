/*
 * A named feature flag with an enabled state; its "properties" value is read under the JsonString
 * qualifier and is null when absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.data.common.api.typeadapters.JsonString

@JsonClass(generateAdapter = true)
data class UserFeatureDto(
	@Json(name = "name") val name: String,
	@Json(name = "enabled") val enabled: Boolean,
	
	@Json(name = "properties") @JsonString
	val rawProperties: String? = null,
)
