/*
 * One required Boolean, read and written under the JSON key favourite.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActorUpdateDto(@Json(name = "favourite") val favorite: Boolean)
