/*
 * Converts a JSON object with a single "layout" member to and from SingleLayoutResultDto. Parsing
 * loops over member names, decodes "layout" through a LayoutDto adapter taken from Moshi at
 * construction, and skips anything else. Writing emits the same one-member object.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleLayoutResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleLayoutResultDto>() {
  /**
   * 43 is the exact appended length: 21 + 21 + 1 characters.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SingleLayoutResultDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("layout")

  private val layoutAdapter: JsonAdapter<LayoutDto> = moshi.adapter<LayoutDto>(LayoutDto::class.java,
      emptySet(), "layout")

  public override fun fromJson(reader: JsonReader): SingleLayoutResultDto {
    var _reader = reader
    var layout: LayoutDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      // Case 0 is "layout"; -1 covers every name not in options.
      when (_reader.selectName(options)) {
        0 -> {
            // A null value throws here, and if the key appears twice the last value wins.
            layout = layoutAdapter.fromJson(_reader) ?:
                throw Util.unexpectedNull("layout", "layout", _reader)
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()

    // Verify non-nullable constructor properties and throw exceptions
    return SingleLayoutResultDto(
      layout = layout ?: throw Util.missingProperty("layout", "layout", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleLayoutResultDto?) {
    var _writer = writer
    // Writing null is rejected; a nullSafe wrapper handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("layout")
    layoutAdapter.toJson(_writer, value_.layout)
    _writer.endObject()
  }
}
