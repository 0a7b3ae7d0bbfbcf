/*
 * Converts a JSON object with a single "group" member to and from SingleReleaseGroupResultDto. A
 * ReleaseGroupDto adapter obtained from Moshi at construction handles the nested value in both
 * directions. Unknown members are skipped when parsing, and only "group" is written out.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleReleaseGroupResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleReleaseGroupResultDto>() {
  /**
   * 49 is the exact appended length: 21 + 27 + 1 characters.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("SingleReleaseGroupResultDto").append(')')
  }

  /**
   * Index 0 means "group"; every other name returns -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group")

  private val releaseGroupAdapter: JsonAdapter<ReleaseGroupDto> =
      moshi.adapter<ReleaseGroupDto>(ReleaseGroupDto::class.java, emptySet(), "group")

  public override fun fromJson(reader: JsonReader): SingleReleaseGroupResultDto {
    var _reader = reader
    var group: ReleaseGroupDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
            // A JSON null throws here, and a duplicate "group" key replaces the earlier value.
            group = releaseGroupAdapter.fromJson(_reader) ?:
                throw Util.unexpectedNull("group", "group", _reader)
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
    return SingleReleaseGroupResultDto(
      group = group ?: throw Util.missingProperty("group", "group", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleReleaseGroupResultDto?) {
    var _writer = writer
    // Nullable values need a nullSafe wrapper, which writes null without calling this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("group")
    releaseGroupAdapter.toJson(_writer, value_.group)
    _writer.endObject()
  }
}
