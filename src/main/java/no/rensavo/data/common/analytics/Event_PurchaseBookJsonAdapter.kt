/*
 * Maps Event.PurchaseBook to and from a JSON object with ten snake_case keys. fromJson collects
 * each recognised key into a nullable local by its index in the options table and skips unknown
 * keys. It then requires release_id and release_title before building the event. toJson writes all
 * ten keys in the same order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Event_PurchaseBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.PurchaseBook>() {
    /**
     * Each name's position equals its branch number in fromJson, so adding or moving a name means
     * renumbering the when cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
            "narrator_id", "narrator_name", "release_id", "release_title", "series_id",
            "series_title", "isbn", "genres")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authorId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "releaseId")

    public override fun toString(): String =
            buildString(40) { append("GeneratedJsonAdapter(Event.PurchaseBook)") }

    public override fun fromJson(reader: JsonReader): Event.PurchaseBook {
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
                0 -> {
                    authorId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    authorName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    narratorId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    narratorName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    // release_id must be a non-null string. A JSON null stops reading here with
                    // unexpectedNull, naming releaseId and release_id.
                    releaseId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                }
                5 -> {
                    releaseTitle = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                }
                6 -> {
                    seriesId = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    seriesTitle = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    // isbn is optional, so a JSON null or a missing key both leave it null without
                    // error.
                    isbn = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    genres = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: {"release_id":"r","release_title":"t","genres":null} builds a PurchaseBook
        // whose eight optional fields are all null. Omitting release_title instead fails with
        // missingProperty.
        reader.endObject()
        return Event.PurchaseBook(
                authorId = authorId,
                authorName = authorName,
                narratorId = narratorId,
                narratorName = narratorName,
                releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
                releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle",
                        "release_title", reader),
                seriesId = seriesId,
                seriesTitle = seriesTitle,
                isbn = isbn,
                genres = genres
        )
    }

    /**
     * Rejects a null event rather than writing JSON null. With serializeNulls off, the writer
     * leaves out optional keys whose value is null.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.PurchaseBook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_id")
        nullableStringAdapter.toJson(writer, value_.authorId)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value_.authorName)
        writer.name("narrator_id")
        nullableStringAdapter.toJson(writer, value_.narratorId)
        writer.name("narrator_name")
        nullableStringAdapter.toJson(writer, value_.narratorName)
        writer.name("release_id")
        stringAdapter.toJson(writer, value_.releaseId)
        writer.name("release_title")
        stringAdapter.toJson(writer, value_.releaseTitle)
        writer.name("series_id")
        nullableStringAdapter.toJson(writer, value_.seriesId)
        writer.name("series_title")
        nullableStringAdapter.toJson(writer, value_.seriesTitle)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }
}
