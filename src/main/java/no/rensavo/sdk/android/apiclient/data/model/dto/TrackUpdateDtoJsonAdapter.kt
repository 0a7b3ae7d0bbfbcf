/*
 * Maps TrackUpdateDto to and from a JSON object whose only key is favourite, while the Kotlin
 * property is named favorite. The key is required and must hold a non-null Boolean. All other keys
 * are skipped.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class TrackUpdateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackUpdateDto>() {
  /**
   * Only the spelling favourite matches, so a key written as favorite is skipped and then reported
   * as a missing property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("favourite")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "favorite")

  override fun fromJson(reader: JsonReader): TrackUpdateDto {
    var favorite: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // favourite
          favorite = booleanAdapter.fromJson(reader)
          if (favorite == null) {
            // Error messages give both spellings, with the Kotlin property first and the JSON key
            // second.
            throw unexpectedNull("favorite", "favourite", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrackUpdateDto(
        favorite = favorite ?: throw missingProperty("favorite", "favourite", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrackUpdateDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favourite")
    booleanAdapter.toJson(writer, value_.favorite)
    writer.endObject()
  }

  /**
   * The capacity 36 covers the 21-character prefix, 14 characters for TrackUpdateDto and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrackUpdateDto").append(')') }
}
