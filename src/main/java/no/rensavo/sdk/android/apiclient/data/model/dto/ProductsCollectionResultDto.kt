/*
 * Wraps the list of products that a response carries under its products key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsCollectionResultDto(
    @Json(name = "products") val products: List<ProductDto>,
)
