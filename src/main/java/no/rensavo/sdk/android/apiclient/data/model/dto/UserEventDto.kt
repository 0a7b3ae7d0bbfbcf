/*
 * Holds one user event read from JSON, with snake_case keys mapped to properties: id, actionId,
 * targetType and target are required, while title, created, sourceType and source may be null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dates.LocalDateTimeDto

@JsonClass(generateAdapter = true)
data class UserEventDto(
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    val title: String?,

    @Json(name = "created")
    val created: LocalDateTimeDto?,

    @Json(name = "action_id")
    val actionId: String,

    @Json(name = "target_type")
    val targetType: String,

    @Json(name = "target")
    val target: IdDto,

    @Json(name = "source_type")
    val sourceType: String?,

    @Json(name = "source")
    val source: IdDto?,
)
