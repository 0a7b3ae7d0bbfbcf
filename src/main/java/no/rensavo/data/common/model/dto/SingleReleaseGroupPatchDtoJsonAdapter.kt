/*
 * Converts a JSON object holding one "group" member to and from SingleReleaseGroupPatchDto. The
 * value is read and written through a ReleaseGroupPatchDto adapter obtained from Moshi at
 * construction. Other member names are skipped on read, so the object may carry extra fields.
 * Writing produces exactly one member.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleReleaseGroupPatchDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleReleaseGroupPatchDto>() {
  /**
   * 48 is the exact appended length: 21 + 26 + 1 characters.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("SingleReleaseGroupPatchDto").append(')')
  }

  /**
   * selectName gives 0 for "group" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group")

  private val releaseGroupPatchAdapter: JsonAdapter<ReleaseGroupPatchDto> =
      moshi.adapter<ReleaseGroupPatchDto>(ReleaseGroupPatchDto::class.java, emptySet(),
      "group")

  public override fun fromJson(reader: JsonReader): SingleReleaseGroupPatchDto {
    var _reader = reader
    var group: ReleaseGroupPatchDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
            // A null "group" throws at once; when the key repeats, the last value is the one kept.
            group = releaseGroupPatchAdapter.fromJson(_reader) ?:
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
    return SingleReleaseGroupPatchDto(
      group = group ?: throw Util.missingProperty("group", "group", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleReleaseGroupPatchDto?) {
    var _writer = writer
    // Null values are refused here; nullSafe handles them before this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("group")
    releaseGroupPatchAdapter.toJson(_writer, value_.group)
    _writer.endObject()
  }
}
