/*
 * Maps an Event.Download to and from a flat JSON object of ten string fields with snake_case keys.
 * Only release_id and release_title are required. fromJson throws on an explicit null for either
 * inside the loop, and on their absence when building the result. The other eight fields may be
 * missing or null. Two String adapters, requested with the same arguments apart from the name,
 * differ only in declared nullability, which decides where null checks apply. toJson emits all ten
 * keys in options order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

public class Event_DownloadJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.Download>() {
  /**
   * Each name's position here is the index selectName returns, so the when branches in fromJson
   * must follow this exact order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "isbn", "genres")

  /**
   * Serves the eight optional fields; a JSON null simply leaves the matching local as null.
   */
  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "releaseId")

  /**
   * 36 = 21 for "GeneratedJsonAdapter(" + 14 for "Event.Download" + 1 for ")".
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter").append('(').append("Event.Download").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.Download {
    // Locals start as null so that after the loop, null on a required field means the key never
    // appeared; optional fields cannot tell absent from explicit null.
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
        0 -> authorId = authorIdAdapter.fromJson(reader)
        1 -> authorName = authorIdAdapter.fromJson(reader)
        2 -> narratorId = authorIdAdapter.fromJson(reader)
        3 -> narratorName = authorIdAdapter.fromJson(reader)
        4 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("releaseTitle", "release_title", reader)
        6 -> seriesId = authorIdAdapter.fromJson(reader)
        7 -> seriesTitle = authorIdAdapter.fromJson(reader)
        8 -> isbn = authorIdAdapter.fromJson(reader)
        9 -> genres = authorIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Event.Download(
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
  override fun toJson(writer: JsonWriter, `value`: Event.Download?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional fields are written even when null; Moshi's JsonWriter then writes null or drops the
    // pair, depending on its serializeNulls setting.
    writer.beginObject()
    writer.name("author_id")
    authorIdAdapter.toJson(writer, `value`.authorId)
    writer.name("author_name")
    authorIdAdapter.toJson(writer, `value`.authorName)
    writer.name("narrator_id")
    authorIdAdapter.toJson(writer, `value`.narratorId)
    writer.name("narrator_name")
    authorIdAdapter.toJson(writer, `value`.narratorName)
    writer.name("release_id")
    releaseIdAdapter.toJson(writer, `value`.releaseId)
    writer.name("release_title")
    releaseIdAdapter.toJson(writer, `value`.releaseTitle)
    writer.name("series_id")
    authorIdAdapter.toJson(writer, `value`.seriesId)
    writer.name("series_title")
    authorIdAdapter.toJson(writer, `value`.seriesTitle)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, `value`.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, `value`.genres)
    writer.endObject()
  }
}
