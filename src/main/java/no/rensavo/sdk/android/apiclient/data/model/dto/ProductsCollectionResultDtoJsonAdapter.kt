/*
 * Reads and writes ProductsCollectionResultDto as a JSON object with a single products key. The
 * array goes to a List<ProductDto> adapter from Moshi, which resolves the per-element ProductDto
 * conversion. fromJson skips other keys and throws if products is null or absent, and an empty
 * array yields an empty list. toJson rejects a null value and writes products as its only key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProductsCollectionResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductsCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("products")

  /**
   * A parameterized List<ProductDto> type, so the elements are converted by whatever adapter the
   * same Moshi instance provides for ProductDto.
   */
  private val listOfProductDtoAdapter: JsonAdapter<List<ProductDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductDto::class.java), emptySet(),
      "products")

  public override fun fromJson(reader: JsonReader): ProductsCollectionResultDto {
    var products: List<ProductDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated products key replaces the earlier list, and an explicit null fails here
        // rather than at the missing-key check.
        0 ->
            products = listOfProductDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with no products key throws missingProperty, so the list is never null.
    var result = ProductsCollectionResultDto(
        products = products ?: throw Util.missingProperty("products", "products", reader),
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ProductsCollectionResultDto?) {
    // A null value is refused rather than written as JSON null; nullSafe() is the way to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("products")
    listOfProductDtoAdapter.toJson(writer, value.products)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ProductsCollectionResultDto").append(')') }
}
