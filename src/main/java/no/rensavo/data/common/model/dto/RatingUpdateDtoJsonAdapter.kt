/*
 * Converts RatingUpdateDto to and from a two-key JSON object. fromJson accepts value and note in
 * any order and ignores other keys. It throws if value is null or absent, while a missing note
 * becomes null. toJson always writes value before note.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingUpdateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingUpdateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "note")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "note")

  override fun fromJson(reader: JsonReader): RatingUpdateDto {
    var value: Int? = null
    var note: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null or a non-integral number for value fails at this point, before the rest of
        // the object is read.
        0 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        1 -> note = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object like {"note":"x"} reaches this point with value still null and fails with
    // missingProperty.
    return RatingUpdateDto(
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        note = note
    )
  }

  override fun toJson(writer: JsonWriter, value: RatingUpdateDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value.note)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RatingUpdateDto)"
}
