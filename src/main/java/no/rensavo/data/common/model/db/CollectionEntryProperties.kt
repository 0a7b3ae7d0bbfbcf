/*
 * Holds the nullable in_collection flag, mapped to and from JSON by Moshi.
 */
package no.rensavo.data.common.model.db

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter =  true)
data class CollectionEntryProperties(
    @Json(name = "in_collection") val inCollection: Boolean?
)
