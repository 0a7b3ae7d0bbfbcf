/*
 * Converts PriceDto to and from a JSON object with the keys "currency" and "price", using the
 * String adapter and the primitive float adapter that Moshi supplies. Either key may come first,
 * because values gather in nullable locals until endObject. The object is then built and throws if
 * either value is absent. Unknown keys are skipped, and an explicit null for either key throws as
 * soon as it is read.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PriceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PriceDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("currency", "price")

  private val currencyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * javaPrimitiveType requests Moshi's float adapter. A decimal such as 19.99 is held as the
   * nearest Float, so the amount may not be exact.
   */
  private val priceAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "price")

  override fun fromJson(reader: JsonReader): PriceDto {
    reader.beginObject()
    var currency: String? = null
    var price: Float? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> currency = currencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "currency", reader)
        // A JSON null price throws here and does not default to zero.
        1 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Currency is checked first, so {"price":10} throws missingProperty for "currency".
    return PriceDto(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PriceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    currencyAdapter.toJson(writer, value_.currency)
    writer.name("price")
    // The Float is written back as a JSON number and may show Float rounding, not the original
    // decimal text.
    priceAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter").append('(').append("PriceDto").append(')')
    }
}
