/*
 * Reads and writes ReleaseNoteDto as a JSON object with three string keys: id, summary and text.
 * fromJson matches each key against the options table by position and skips keys it does not know.
 * It then insists that all three keys were seen with non-null values. toJson emits the three keys
 * in the same fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A [com.squareup.moshi.JsonAdapter] for the [ReleaseNoteDto] model class.
 */
public class ReleaseNoteDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseNoteDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "summary", "text")

  /**
   * One string adapter serves all three fields; "id" merely names this lookup for error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(ReleaseNoteDto)"

  public override fun fromJson(reader: JsonReader): ReleaseNoteDto {
    var id: String? = null
    var summary: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes follow the order given to Options.of: 0 is id, 1 is summary and 2 is text. For
      // {"id":"a","text":"t","x":1,"summary":"s"}, the x pair is skipped and the other three are
      // filled regardless of their order.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> summary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("summary", "summary",
            reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The fields are checked in turn, so an object that lacks both summary and text reports
    // summary as the missing property.
    return ReleaseNoteDto(
        id = id ?: throw missingProperty("id", "id", reader),
        summary = summary ?: throw missingProperty("summary", "summary", reader),
        text = text ?: throw missingProperty("text", "text", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReleaseNoteDto?): Unit {
    // A null value throws instead of writing JSON null; wrapping the adapter with nullSafe()
    // handles null before this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
