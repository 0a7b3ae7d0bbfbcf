/*
 * Converts Event.StartBook to and from a JSON object with snake_case keys through Moshi. Reading
 * matches names against a fixed option list, holds each value in a local, and builds the event
 * only after the object closes. Writing emits the eleven keys in a fixed order. Two String
 * adapters split the text fields: one lets nulls through for the eight optional fields, and one
 * serves the required release id and title. A BigDecimal adapter from the same Moshi instance
 * handles the required playback rate.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal

public class Event_StartBookJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.StartBook>() {
  /**
   * The index of each name is the case selectName returns, so playback_rate is 8, and the later
   * branches shift if names are inserted earlier.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "playback_rate", "isbn", "genres")

  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  /**
   * Obtained from the Moshi instance at construction, so whatever adapter that instance has for
   * BigDecimal decides how the rate is read and written.
   */
  private val playbackRateAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "playbackRate")

  override fun fromJson(reader: JsonReader): Event.StartBook {
    var authorId: String? = null
    var authorName: String? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    var playbackRate: BigDecimal? = null
    var isbn: String? = null
    var genres: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> authorId = authorIdAdapter.fromJson(reader)
        1 -> authorName = authorIdAdapter.fromJson(reader)
        2 -> narratorId = authorIdAdapter.fromJson(reader)
        3 -> narratorName = authorIdAdapter.fromJson(reader)
        4 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw unexpectedNull("releaseTitle",
            "release_title", reader)
        6 -> seriesId = authorIdAdapter.fromJson(reader)
        7 -> seriesTitle = authorIdAdapter.fromJson(reader)
        // A JSON null rate throws unexpectedNull here, before the rest of the object is read.
        8 -> playbackRate = playbackRateAdapter.fromJson(reader) ?: throw unexpectedNull("playbackRate",
            "playback_rate", reader)
        9 -> isbn = authorIdAdapter.fromJson(reader)
        10 -> genres = authorIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's value is consumed as well, which keeps the reader aligned on the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"release_id":"r","release_title":"t"} gets this far but throws missingProperty
    // for playback_rate, since all three required fields must appear.
    val result = Event.StartBook(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw missingProperty("releaseTitle", "release_title",
            reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        playbackRate = playbackRate ?: throw missingProperty("playbackRate", "playback_rate",
            reader),
        isbn = isbn,
        genres = genres
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Event.StartBook?) {
    // A null event is refused; callers needing nullable writes wrap the adapter with nullSafe.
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
    writer.name("playback_rate")
    playbackRateAdapter.toJson(writer, value.playbackRate)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, value.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, value.genres)
    writer.endObject()
  }

  /**
   * 37 is only the initial builder capacity; the resulting text names the adapter's event type.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Event.StartBook").append(')') }
}
