/*
 * Converts IdDto to and from a one-key JSON object, passing the value through the String adapter
 * that Moshi supplies. Fields are matched by index against a fixed options table. Unknown keys are
 * skipped, and the object is built only after it closes.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class IdDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IdDto>() {

  /**
   * Index 0 matches "id". Any other name makes selectName return -1 and falls to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): IdDto {
    reader.beginObject()
    var id: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit {"id":null} fails here with unexpectedNull. An object with no "id" at all
        // gets past the loop and fails with missingProperty instead.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        else -> {
          // Skipping both the name and the value lets extra fields such as {"id":"a","x":1} pass
          // without error.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdDto(id = id ?: throw Util.missingProperty("id", "id", reader))
  }

  override fun toJson(writer: JsonWriter, value_: IdDto?) {
    if (value_ == null) {
      // Writing a null IdDto throws. Callers that need nullable output must wrap this adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter").append('(').append("IdDto").append(')')
    }
}
