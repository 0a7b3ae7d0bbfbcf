/*
 * Converts Event.OpenReleaseFromEndOfReleaseScreen to and from a JSON object with eleven
 * snake_case keys. fromJson reads the keys in any order and matches each one by its position in
 * the options table. It passes each value to one of two String adapters taken from the Moshi
 * instance at construction. After the object closes it checks that the three required fields
 * arrived, then builds the event. toJson writes the same eleven keys back in the table's order,
 * and the table and adapters are built once and reused on every call.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Event_OpenReleaseFromEndOfReleaseScreenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.OpenReleaseFromEndOfReleaseScreen>() {
    /**
     * The position of each name in this list is the index that selectName returns, so it must
     * match the when branches in fromJson. Inserting a name before "isbn" would hand the isbn
     * value to case 9's neighbour. Names that are not listed come back as -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
            "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
            "index_in_collection", "isbn", "genres")

    /**
     * Both String adapters are requested the same way; the third argument only labels the lookup.
     * The difference is entirely in the callers: values read through this field are allowed to
     * stay null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authorId")

    /**
     * Callers of this field follow each read with a null check. That check turns a JSON null for
     * releaseId, releaseTitle or indexInCollection into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "releaseId")

    /**
     * Returns a fixed label; the builder capacity of 61 is exactly that label's length.
     */
    public override fun toString(): String =
            buildString(61) { append("GeneratedJsonAdapter(Event.OpenReleaseFromEndOfReleaseScreen)") }

    public override fun fromJson(reader: JsonReader): Event.OpenReleaseFromEndOfReleaseScreen {
        // Each field starts as null, so after the loop null means the key never appeared or, for
        // optional fields, that it appeared with JSON null. A key seen twice keeps its last value.
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var indexInCollection: String? = null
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
                    // An explicit null for a required key fails at once through unexpectedNull,
                    // which names both the Kotlin property and the JSON key. An absent key is
                    // caught later by missingProperty.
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
                    indexInCollection = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("indexInCollection", "index_in_collection",
                                    reader)
                }
                9 -> {
                    isbn = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    genres = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after endObject. Example:
        // {"release_id":"r1","release_title":"T"} is read fully, then fails on indexInCollection
        // with missingProperty.
        reader.endObject()
        return Event.OpenReleaseFromEndOfReleaseScreen(
                authorId = authorId,
                authorName = authorName,
                narratorId = narratorId,
                narratorName = narratorName,
                releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id",
                        reader),
                releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle",
                        "release_title", reader),
                seriesId = seriesId,
                seriesTitle = seriesTitle,
                indexInCollection = indexInCollection ?: throw Util.missingProperty("indexInCollection",
                        "index_in_collection", reader),
                isbn = isbn,
                genres = genres
        )
    }

    /**
     * A null event is rejected rather than written as JSON null; callers with an optional event
     * need nullSafe(). Whether a null optional field appears as "key": null depends on the
     * writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.OpenReleaseFromEndOfReleaseScreen?) {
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
        writer.name("index_in_collection")
        stringAdapter.toJson(writer, value_.indexInCollection)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }
}
