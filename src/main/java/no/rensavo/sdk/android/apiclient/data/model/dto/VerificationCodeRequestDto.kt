/*
 * Request body that names the user either by id or by msisdn; both default to null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import sdk.logging.logError

@JsonClass(generateAdapter = true)
class VerificationCodeRequestDto(
    @Json(name = "user_id")
    val userId: String? = null,

    @Json(name = "msisdn")
    val msisdn: String? = null
) {
    /**
     * Only logs when both are null; construction still succeeds and nothing is thrown.
     */
    init {
        if (userId == null && msisdn == null) {
            logError { "Either userId or msisdn must not be null" }
        }
    }
}
