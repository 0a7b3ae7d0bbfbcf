/*
 * Converts between TrackDto and a JSON object with the keys id, duration, title and actors,
 * passing each value to a Moshi adapter looked up once in the constructor. Reading keeps each
 * known key in a nullable local and skips unknown keys. The object is built only after the closing
 * brace, so all four keys must be present and none may be null. Writing emits the four keys in one
 * fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class TrackDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackDto>() {
  /**
   * selectName returns the index of the matched key in this list, so the order here fixes the
   * branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "duration", "title",
      "actors")

  /**
   * This adapter is shared by id and title, although it is looked up under the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "duration")

  private val listOfEntityActorDtoAdapter: JsonAdapter<List<EntityActorDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EntityActorDto::class.java),
      emptySet(), "actors")

  override fun fromJson(reader: JsonReader): TrackDto {
    var id: String? = null
    var duration: Int? = null
    var title: String? = null
    var actors: List<EntityActorDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id b.
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          // duration
          duration = intAdapter.fromJson(reader)
          if (duration == null) {
            throw unexpectedNull("duration", "duration", reader)
          }
        }
        2 -> {
          // title
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw unexpectedNull("title", "title", reader)
          }
        }
        3 -> {
          // actors
          actors = listOfEntityActorDtoAdapter.fromJson(reader)
          if (actors == null) {
            throw unexpectedNull("actors", "actors", reader)
          }
        }
        -1 -> {
          // An unmatched key gives -1, and both its name and its value must be consumed so the
          // reader lands on the next key; an extra "genre" entry, for example, is dropped here.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null here was absent from the object, and the elvis checks run in argument
    // order, so missingProperty names the first absent field in the order id, duration, title,
    // actors.
    return TrackDto(
        id = id ?: throw missingProperty("id", "id", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        title = title ?: throw missingProperty("title", "title", reader),
        actors = actors ?: throw missingProperty("actors", "actors", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrackDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("duration")
    intAdapter.toJson(writer, value_.duration)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("actors")
    listOfEntityActorDtoAdapter.toJson(writer, value_.actors)
    writer.endObject()
  }

  /**
   * The capacity 30 is the exact length of the result: 21 for the prefix, 8 for TrackDto and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TrackDto").append(')') }
}
