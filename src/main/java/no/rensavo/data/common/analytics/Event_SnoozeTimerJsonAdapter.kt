/*
 * Converts Event.SnoozeTimer to and from a JSON object with snake_case keys through Moshi. Reading
 * matches each name to a slot in a fixed option list, keeps its value in a local, and builds the
 * event only once the object closes. Writing emits the nine keys in a fixed order, starting with
 * time_interval. An Int adapter serves the required interval, one String adapter lets nulls
 * through for the six optional fields, and another serves the required release id and title.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class Event_SnoozeTimerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.SnoozeTimer>() {
  /**
   * Positions here are the indexes matched in the when of fromJson, so time_interval is 0 and
   * genres is 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("time_interval", "author_id",
      "author_name", "narrator_id", "narrator_name", "release_id", "release_title", "isbn",
      "genres")

  private val timeIntervalAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "timeInterval")

  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  override fun fromJson(reader: JsonReader): Event.SnoozeTimer {
    var timeInterval: Int? = null
    var authorId: String? = null
    var authorName: String? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var isbn: String? = null
    var genres: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for the interval throws unexpectedNull immediately instead of being stored,
        // so a null value and a missing key give different errors.
        0 -> timeInterval = timeIntervalAdapter.fromJson(reader) ?: throw unexpectedNull("timeInterval",
            "time_interval", reader)
        1 -> authorId = authorIdAdapter.fromJson(reader)
        2 -> authorName = authorIdAdapter.fromJson(reader)
        3 -> narratorId = authorIdAdapter.fromJson(reader)
        4 -> narratorName = authorIdAdapter.fromJson(reader)
        5 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseId",
            "release_id", reader)
        6 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseTitle",
            "release_title", reader)
        7 -> isbn = authorIdAdapter.fromJson(reader)
        8 -> genres = authorIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key must be consumed too, or the next hasNext and selectName
          // would start inside it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"release_id":"r1","release_title":"T"} reaches this point with timeInterval
    // still null, so missingProperty is thrown for time_interval.
    val result = Event.SnoozeTimer(
        timeInterval = timeInterval ?: throw missingProperty("timeInterval",
            "time_interval", reader),
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw missingProperty("releaseTitle", "release_title",
            reader),
        isbn = isbn,
        genres = genres
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Event.SnoozeTimer?) {
    // Writing a null event is refused outright; nullable use requires wrapping the adapter with
    // nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time_interval")
    timeIntervalAdapter.toJson(writer, value.timeInterval)
    writer.name("author_id")
    authorIdAdapter.toJson(writer, value.authorId)
    writer.name("author_name")
    authorIdAdapter.toJson(writer, value.authorName)
    writer.name("narrator_id")
    authorIdAdapter.toJson(writer, value.narratorId)
    writer.name("narrator_name")
    authorIdAdapter.toJson(writer, value.narratorName)
    writer.name("release_id")
    releaseIdAdapter.toJson(writer, value.releaseId)
    writer.name("release_title")
    releaseIdAdapter.toJson(writer, value.releaseTitle)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, value.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, value.genres)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable name for debugging and error output; 39 is only the builder's
   * starting capacity.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("Event.SnoozeTimer").append(')') }
}
