/*
 * Reads and writes CommonErrorDto as a JSON object keyed error and error_description. fromJson
 * walks the object once, putting each known key into a nullable local, and then builds the DTO;
 * toJson writes both keys in a fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceGetOrSet", "UNCHECKED_CAST")
class CommonErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommonErrorDto>() {
  /**
   * Indices follow this order, so 0 is error and 1 is error_description; reordering here must be
   * matched in the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "error")

  override fun fromJson(reader: JsonReader): CommonErrorDto {
    var error: String? = null
    var errorDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = stringAdapter.fromJson(reader)
        1 -> errorDescription = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys come back as -1 and are skipped together with their value, so
          // {"error":"x","extra":1} yields error x and a null description.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommonErrorDto(
        error = error,
        errorDescription = errorDescription
    )
  }

  override fun toJson(writer: JsonWriter, value: CommonErrorDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    stringAdapter.toJson(writer, value.error)
    writer.name("error_description")
    stringAdapter.toJson(writer, value.errorDescription)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommonErrorDto").append(')')
    }
}
