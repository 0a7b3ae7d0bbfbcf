/*
 * Maps an Event.Finish to and from a flat JSON object of eleven fields: ten strings plus a
 * BigDecimal playback rate. release_id, release_title and playback_rate are required. Each fails
 * inside the loop on an explicit null and after it on absence. The other eight strings are
 * optional. Field adapters are resolved once from the Moshi instance at construction and are
 * reused by both directions. toJson writes every key in options order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException
import java.math.BigDecimal

public class Event_FinishJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.Finish>() {
  /**
   * Index order matters: playback_rate sits at 8, which puts isbn at 9 and genres at 10, and
   * fromJson's branches follow that numbering.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "playback_rate", "isbn", "genres")

  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "releaseId")

  /**
   * Resolved when this adapter is constructed, so the given Moshi must be able to supply an
   * adapter for BigDecimal at that point.
   */
  private val playbackRateAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "playbackRate")

  /**
   * 34 = 21 for "GeneratedJsonAdapter(" + 12 for "Event.Finish" + 1 for ")".
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter").append('(').append("Event.Finish").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.Finish {
    var authorId: String? = null
    var authorName: String? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    // Null after the loop means the key never appeared, which triggers missingProperty in the
    // constructor call below.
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
        4 -> releaseId = releaseIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("releaseTitle", "release_title", reader)
        6 -> seriesId = authorIdAdapter.fromJson(reader)
        7 -> seriesTitle = authorIdAdapter.fromJson(reader)
        // A JSON null for the rate throws at once; how the JSON token becomes a BigDecimal is left
        // to the resolved adapter.
        8 -> playbackRate = playbackRateAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playbackRate", "playback_rate", reader)
        9 -> isbn = authorIdAdapter.fromJson(reader)
        10 -> genres = authorIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so unknown structured values do not
          // disturb the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Event.Finish(
      authorId = authorId,
      authorName = authorName,
      narratorId = narratorId,
      narratorName = narratorName,
      releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
      releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title",
          reader),
      seriesId = seriesId,
      seriesTitle = seriesTitle,
      playbackRate = playbackRate ?: throw Util.missingProperty("playbackRate", "playback_rate",
          reader),
      isbn = isbn,
      genres = genres,
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value`: Event.Finish?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list. Optional nulls go to the writer,
    // which emits null or drops the pair according to serializeNulls.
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
    writer.name("playback_rate")
    playbackRateAdapter.toJson(writer, `value`.playbackRate)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, `value`.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, `value`.genres)
    writer.endObject()
  }
}
