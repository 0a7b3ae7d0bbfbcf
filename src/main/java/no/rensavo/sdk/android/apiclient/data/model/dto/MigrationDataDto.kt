package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

data class MigrationDataDto(
    @Json(name = "product_id") val productId: String?,
    @Json(name = "is_renewable") val isRenewable: Boolean?,
    @Json(name = "is_confirmed") val isConfirmed: Boolean?,
)
