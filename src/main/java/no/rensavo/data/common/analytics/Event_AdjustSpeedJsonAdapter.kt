/*
 * Reads and writes Event.AdjustSpeed as a JSON object keyed by the eleven snake_case names in
 * options. fromJson scans keys in any order, maps each to its index in options, and keeps values
 * in locals until endObject, then builds the event. playback_rate is decoded as a BigDecimal; it,
 * release_id and release_title are required, so a JSON null for one of them throws when read and
 * an absent key throws at construction. The remaining eight string fields default to null. toJson
 * writes all eleven keys in the same order as options.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class Event_AdjustSpeedJsonAdapter(moshi: Moshi) : JsonAdapter<Event.AdjustSpeed>() {
  /**
   * Indexes 0 to 10 follow this order, which differs from the other event adapters, so each when
   * branch in fromJson must keep its number in step with this list.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("playback_rate", "narrator_id", "narrator_name", "release_id",
      "release_title", "isbn", "genres", "author_id", "author_name", "series_id", "series_title")

  /**
   * Looked up when the adapter is created, so the Moshi instance passed in must be able to supply
   * a BigDecimal adapter for construction to succeed.
   */
  private val decimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(),
      "playbackRate")

  /**
   * Serves all eight optional string fields, including author, series, isbn and genres, not just
   * the narrator ones.
   */
  private val narratorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "narratorId")

  private val releaseIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  override fun fromJson(reader: JsonReader): Event.AdjustSpeed {
    var playbackRate: BigDecimal? = null
    var narratorId: String? = null
    var narratorName: String? = null
    var releaseId: String? = null
    var releaseTitle: String? = null
    var isbn: String? = null
    var genres: String? = null
    var authorId: String? = null
    var authorName: String? = null
    var seriesId: String? = null
    var seriesTitle: String? = null
    reader.beginObject()
    // A key that occurs more than once is read each time, and its last value is kept.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // -1 marks a name not in options; its name and value are both skipped, so unknown keys
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // Example: "playback_rate": null throws here at once, while an absent playback_rate is
        // caught only when the event is built.
        0 -> playbackRate = decimalAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("playbackRate", "playback_rate", reader)
        1 -> narratorId = narratorIdAdapter.fromJson(reader)
        2 -> narratorName = narratorIdAdapter.fromJson(reader)
        3 -> releaseId = releaseIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
        4 -> releaseTitle = releaseIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
        5 -> isbn = narratorIdAdapter.fromJson(reader)
        6 -> genres = narratorIdAdapter.fromJson(reader)
        7 -> authorId = narratorIdAdapter.fromJson(reader)
        8 -> authorName = narratorIdAdapter.fromJson(reader)
        9 -> seriesId = narratorIdAdapter.fromJson(reader)
        10 -> seriesTitle = narratorIdAdapter.fromJson(reader)
        else -> continue
      }
    }
    reader.endObject()
    // Arguments are evaluated in the order written, so when several required keys are absent the
    // error names playbackRate first, then releaseId, then releaseTitle.
    return Event.AdjustSpeed(
        playbackRate = playbackRate ?: throw Util.missingProperty("playbackRate", "playback_rate", reader),
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
        isbn = isbn,
        genres = genres,
        authorId = authorId,
        authorName = authorName,
        seriesId = seriesId,
        seriesTitle = seriesTitle
    )
  }

  override fun toJson(writer: JsonWriter, value_: Event.AdjustSpeed?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("playback_rate")
    decimalAdapter.toJson(writer, value_.playbackRate)
    writer.name("narrator_id")
    narratorIdAdapter.toJson(writer, value_.narratorId)
    writer.name("narrator_name")
    narratorIdAdapter.toJson(writer, value_.narratorName)
    writer.name("release_id")
    releaseIdAdapter.toJson(writer, value_.releaseId)
    writer.name("release_title")
    releaseIdAdapter.toJson(writer, value_.releaseTitle)
    writer.name("isbn")
    narratorIdAdapter.toJson(writer, value_.isbn)
    writer.name("genres")
    narratorIdAdapter.toJson(writer, value_.genres)
    writer.name("author_id")
    narratorIdAdapter.toJson(writer, value_.authorId)
    writer.name("author_name")
    narratorIdAdapter.toJson(writer, value_.authorName)
    writer.name("series_id")
    narratorIdAdapter.toJson(writer, value_.seriesId)
    writer.name("series_title")
    narratorIdAdapter.toJson(writer, value_.seriesTitle)
    writer.endObject()
  }

  /**
   * 39 is the exact result length: 21 prefix characters, 17 for the type name, 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(")
      append("Event.AdjustSpeed")
      append(')')
    }
}
