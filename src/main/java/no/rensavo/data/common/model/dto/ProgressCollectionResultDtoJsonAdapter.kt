/*
 * Reads and writes ProgressCollectionResultDto as an object holding one "progresses" array. Each
 * element is handed to the ProgressDto adapter through a List adapter that Moshi resolves. Other
 * keys are skipped. A null array throws unexpectedNull, and a missing one throws missingProperty,
 * while an empty array is accepted.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ProgressCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ProgressCollectionResultDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("progresses")

  /**
   * The List<ProgressDto> type is built with Types.newParameterizedType so the element type is
   * known at runtime and each item is parsed as a ProgressDto.
   */
  private val progressesAdapter: JsonAdapter<List<ProgressDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProgressDto::class.java),
      emptySet(), "progresses")

  override fun fromJson(reader: JsonReader): ProgressCollectionResultDto {
    reader.beginObject()
    var progresses: List<ProgressDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> progresses = progressesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progresses",
            "progresses", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The whole object is consumed before the missing-key check, so the error is raised only once
    // every field has been read.
    reader.endObject()
    return ProgressCollectionResultDto(
        progresses = progresses ?: throw Util.missingProperty("progresses", "progresses", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProgressCollectionResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progresses")
    // The list is written with the same list adapter that reads it, so each ProgressDto goes back
    // through its own adapter.
    progressesAdapter.toJson(writer, value_.progresses)
    writer.endObject()
  }

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter").append('(').append("ProgressCollectionResultDto").append(')')
    }
}
