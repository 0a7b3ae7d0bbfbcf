/*
 * Reads and writes TracksCollectionResultDto as a JSON object whose tracks key holds an array.
 * Each element goes through the TrackDto adapter that Moshi resolves for List<TrackDto>. The key
 * must be present and non-null, but an empty array gives an empty list.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class TracksCollectionResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TracksCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tracks")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure.
   */
  private val listOfTrackDtoAdapter: JsonAdapter<List<TrackDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrackDto::class.java), emptySet(),
      "tracks")

  override fun fromJson(reader: JsonReader): TracksCollectionResultDto {
    var tracks: List<TrackDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An error inside one element, such as a track with no duration, propagates from here and
        // fails the whole result.
        0 -> {
          // tracks
          tracks = listOfTrackDtoAdapter.fromJson(reader)
          if (tracks == null) {
            throw unexpectedNull("tracks", "tracks", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TracksCollectionResultDto(
        tracks = tracks ?: throw missingProperty("tracks", "tracks", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TracksCollectionResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tracks")
    listOfTrackDtoAdapter.toJson(writer, value_.tracks)
    writer.endObject()
  }

  /**
   * The capacity 47 is 21 for the prefix, 25 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TracksCollectionResultDto").append(')') }
}
