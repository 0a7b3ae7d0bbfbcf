/*
 * Reads and writes Event.AddToFavorites as a JSON object keyed by the snake_case names in options.
 * fromJson loops over the object's keys, resolves each to an index in options, stores values in
 * locals, and constructs the event once endObject succeeds. release_id and release_title are
 * mandatory: a JSON null throws as soon as it is read, and a missing key throws at construction.
 * The other eight fields are nullable and default to null. toJson always writes all ten keys in
 * the same order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class Event_AddToFavoritesJsonAdapter(moshi: Moshi) : JsonAdapter<Event.AddToFavorites>() {
  /**
   * The index of each name here selects a branch in fromJson; changing the list means renumbering
   * those branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("author_id", "author_name", "narrator_id", "narrator_name",
      "release_id", "release_title", "series_id", "series_title", "isbn", "genres")

  private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "authorId")

  /**
   * Same String lookup as authorIdAdapter, reserved for release_id and release_title.
   */
  private val releaseIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  override fun fromJson(reader: JsonReader): Event.AddToFavorites {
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
      // Duplicate keys overwrite: the last value read for a name is the one used.
      when (reader.selectName(options)) {
        -1 -> {
          // Names missing from options come back as -1 and are dropped together with their values,
          // so extra keys do not cause failure.
          reader.skipName()
          reader.skipValue()
        }
        0 -> authorId = authorIdAdapter.fromJson(reader)
        1 -> authorName = authorIdAdapter.fromJson(reader)
        2 -> narratorId = authorIdAdapter.fromJson(reader)
        3 -> narratorName = authorIdAdapter.fromJson(reader)
        4 -> releaseId = releaseIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
        5 -> releaseTitle = releaseIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
        6 -> seriesId = authorIdAdapter.fromJson(reader)
        7 -> seriesTitle = authorIdAdapter.fromJson(reader)
        8 -> isbn = authorIdAdapter.fromJson(reader)
        9 -> genres = authorIdAdapter.fromJson(reader)
        else -> continue
      }
    }
    reader.endObject()
    // Example: with "release_id": "r1" and no release_title key, releaseTitle is still null here
    // and a missing-property error is thrown.
    return Event.AddToFavorites(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        isbn = isbn,
        genres = genres
    )
  }

  override fun toJson(writer: JsonWriter, value_: Event.AddToFavorites?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author_id")
    authorIdAdapter.toJson(writer, value_.authorId)
    writer.name("author_name")
    authorIdAdapter.toJson(writer, value_.authorName)
    writer.name("narrator_id")
    authorIdAdapter.toJson(writer, value_.narratorId)
    writer.name("narrator_name")
    authorIdAdapter.toJson(writer, value_.narratorName)
    writer.name("release_id")
    releaseIdAdapter.toJson(writer, value_.releaseId)
    writer.name("release_title")
    releaseIdAdapter.toJson(writer, value_.releaseTitle)
    writer.name("series_id")
    authorIdAdapter.toJson(writer, value_.seriesId)
    writer.name("series_title")
    authorIdAdapter.toJson(writer, value_.seriesTitle)
    writer.name("isbn")
    authorIdAdapter.toJson(writer, value_.isbn)
    writer.name("genres")
    authorIdAdapter.toJson(writer, value_.genres)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the result: 21 prefix characters, 20 for the type name, 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(")
      append("Event.AddToFavorites")
      append(')')
    }
}
