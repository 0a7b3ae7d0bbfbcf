/*
 * Describes a signed stream: id, url and duration are required, type and source may be null, and
 * context is read through a JsonString-qualified adapter.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonClass

import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonString

@JsonClass(generateAdapter = true)
data class SignedStreamDto(
    val id: String,
    val type: String?,
    val url: String,
    val duration: Int,
    val source: StreamSourceDto?,
    @JsonString val context: String?
)
