/*
 * Wraps the list of favourite statuses returned under the key favourites.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteStatusesCollectionResultDto(
    @Json(name = "favourites") val favoriteStatuses: List<FavoriteStatusDto>
)
