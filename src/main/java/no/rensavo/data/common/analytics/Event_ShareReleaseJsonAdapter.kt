/*
 * Converts Event.ShareRelease to and from a JSON object with snake_case keys through Moshi.
 * Reading matches each name against a fixed option list, stores its value in a local, and builds
 * the event only after the object closes. Writing emits the eleven keys in one fixed order. Two
 * String adapters from the same Moshi instance divide the fields: one lets nulls through for the
 * nine optional fields, and the other serves the two required ones, whose results are
 * null-checked.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class Event_ShareReleaseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.ShareRelease>() {
  /**
   * Each name's position is the number selectName returns in fromJson, so adding or reordering
   * names must be matched in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "isbn", "genres", "medium")

  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  override fun fromJson(reader: JsonReader): Event.ShareRelease {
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
    var medium: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted name yields -1 and is skipped together with its value, so extra keys in the
      // input do not fail the read.
      when (reader.selectName(options)) {
        0 -> authorId = authorIdAdapter.fromJson(reader)
        1 -> authorName = authorIdAdapter.fromJson(reader)
        2 -> narratorId = authorIdAdapter.fromJson(reader)
        3 -> narratorName = authorIdAdapter.fromJson(reader)
        // An explicit JSON null for a required field throws here at once, while a key that is
        // simply absent is caught later when the event is built.
        4 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseTitle",
            "release_title", reader)
        6 -> seriesId = authorIdAdapter.fromJson(reader)
        7 -> seriesTitle = authorIdAdapter.fromJson(reader)
        8 -> isbn = authorIdAdapter.fromJson(reader)
        9 -> genres = authorIdAdapter.fromJson(reader)
        10 -> medium = authorIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"release_id":"r1"} leaves releaseTitle null and throws missingProperty for
    // release_title, whereas absent optional keys just stay null.
    val result = Event.ShareRelease(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw missingProperty("releaseTitle", "release_title",
            reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        isbn = isbn,
        genres = genres,
        medium = medium
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Event.ShareRelease?) {
    // A null event has no object form, so callers that must accept null use the nullSafe wrapper
    // named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
    writer.name("series_id")
    authorIdAdapter.toJson(writer, value.seriesId)
    writer.name("series_title")
    authorIdAdapter.toJson(writer, value.seriesTitle)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, value.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, value.genres)
    writer.name("medium")
    authorIdAdapter.toJson(writer, value.medium)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Event.ShareRelease").append(')') }
}
