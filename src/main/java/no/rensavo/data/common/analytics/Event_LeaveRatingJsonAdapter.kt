/*
 * Maps an Event.LeaveRating to and from a JSON object holding an integer "value", an optional
 * note, and the same release metadata strings used by the download and finish adapters. value,
 * release_id and release_title are required; each fails on an explicit null in the loop and on
 * absence when the result is built. Nine optional strings share one nullable String adapter.
 * toJson writes all twelve keys in options order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

public class Event_LeaveRatingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.LeaveRating>() {
  /**
   * "value" is index 0 and "note" is 1, so author_id is 2 and genres is 11; fromJson's branches
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "note", "author_id",
      "author_name", "narrator_id", "narrator_name", "release_id", "release_title", "series_id",
      "series_title", "isbn", "genres")

  /**
   * Built for the primitive int type, matching the non-null Int rating.
   */
  private val valueAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "value")

  /**
   * Serves the note and all eight optional metadata strings, so each of them reads a JSON null as
   * Kotlin null.
   */
  private val noteAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "releaseId")

  /**
   * 39 = 21 for "GeneratedJsonAdapter(" + 17 for "Event.LeaveRating" + 1 for ")".
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter").append('(').append("Event.LeaveRating").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.LeaveRating {
    var value: Int? = null
    var note: String? = null
    var authorId: String? = null
    var authorName: String? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    var isbn: String? = null
    var genres: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error messages use "value__" as written; an explicit null throws here, and a
        // repeated key keeps the last value read.
        0 -> value = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        1 -> note = noteAdapter.fromJson(reader)
        2 -> authorId = noteAdapter.fromJson(reader)
        3 -> authorName = noteAdapter.fromJson(reader)
        4 -> narratorId = noteAdapter.fromJson(reader)
        5 -> narratorName = noteAdapter.fromJson(reader)
        6 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId",
            "release_id", reader)
        7 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("releaseTitle", "release_title", reader)
        8 -> seriesId = noteAdapter.fromJson(reader)
        9 -> seriesTitle = noteAdapter.fromJson(reader)
        10 -> isbn = noteAdapter.fromJson(reader)
        11 -> genres = noteAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required values throw in argument order: value first, then release_id, then
    // release_title.
    return Event.LeaveRating(
      value = value ?: throw Util.missingProperty("value__", "value", reader),
      note = note,
      authorId = authorId,
      authorName = authorName,
      narratorId = narratorId,
      narratorName = narratorName,
      releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
      releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
      seriesId = seriesId,
      seriesTitle = seriesTitle,
      isbn = isbn,
      genres = genres,
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value`: Event.LeaveRating?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional nulls are passed through to the writer, which writes null or drops the pair per its
    // serializeNulls setting.
    writer.beginObject()
    writer.name("value")
    // Here `value` is the event parameter, so `value`.value is the rating integer.
    valueAdapter.toJson(writer, `value`.value)
    writer.name("note")
    noteAdapter.toJson(writer, `value`.note)
    writer.name("author_id")
    noteAdapter.toJson(writer, `value`.authorId)
    writer.name("author_name")
    noteAdapter.toJson(writer, `value`.authorName)
    writer.name("narrator_id")
    noteAdapter.toJson(writer, `value`.narratorId)
    writer.name("narrator_name")
    noteAdapter.toJson(writer, `value`.narratorName)
    writer.name("release_id")
    releaseIdAdapter.toJson(writer, `value`.releaseId)
    writer.name("release_title")
    releaseIdAdapter.toJson(writer, `value`.releaseTitle)
    writer.name("series_id")
    noteAdapter.toJson(writer, `value`.seriesId)
    writer.name("series_title")
    noteAdapter.toJson(writer, `value`.seriesTitle)
    writer.name("isbn")
    noteAdapter.toJson(writer, `value`.isbn)
    writer.name("genres")
    noteAdapter.toJson(writer, `value`.genres)
    writer.endObject()
  }
}
