/*
 * Wraps the single required SignedStreamDto found under the key "stream".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedStreamResultDto(
    val stream: SignedStreamDto
)
