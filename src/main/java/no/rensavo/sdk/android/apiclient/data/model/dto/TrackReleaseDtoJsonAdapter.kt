/*
 * Reads and writes TrackReleaseDto as a JSON object with one key, release, whose value is passed
 * to the ReleaseDto adapter. Unknown keys are skipped. Loading fails when release is absent or
 * null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class TrackReleaseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackReleaseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("release")

  private val releaseDtoAdapter: JsonAdapter<ReleaseDto> = moshi.adapter(ReleaseDto::class.java,
      emptySet(), "release")

  override fun fromJson(reader: JsonReader): TrackReleaseDto {
    var release: ReleaseDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // release
          release = releaseDtoAdapter.fromJson(reader)
          if (release == null) {
            throw unexpectedNull("release", "release", reader)
          }
        }
        -1 -> {
          // Drops any key other than release together with its value, including a whole nested
          // object or array.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be detected once the whole object has been read, so the check for a missing
    // value waits until after endObject.
    return TrackReleaseDto(
        release = release ?: throw missingProperty("release", "release", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrackReleaseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("release")
    releaseDtoAdapter.toJson(writer, value_.release)
    writer.endObject()
  }

  /**
   * The capacity 37 is 21 for the prefix, 15 for TrackReleaseDto and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TrackReleaseDto").append(')') }
}
