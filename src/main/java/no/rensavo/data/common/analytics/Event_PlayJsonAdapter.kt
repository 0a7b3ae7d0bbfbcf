/*
 * Maps Event.Play to and from a JSON object with twelve snake_case keys. fromJson routes each key,
 * by its index in the options table, to a String or BigDecimal adapter resolved from Moshi at
 * construction. Once the object closes, it requires that release_id, release_title and
 * playback_rate were present. toJson writes all twelve keys in the table's order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class Event_PlayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.Play>() {
    /**
     * The index of each name here is the case number in fromJson's when, so the list and the
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
            "narrator_id", "narrator_name", "release_id", "release_title", "series_id",
            "series_title", "playback_rate", "playback_trigger", "isbn", "genres")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authorId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "releaseId")

    /**
     * This adapter is resolved once, at construction, so the given Moshi instance must be able to
     * supply a BigDecimal adapter by then. BigDecimal can hold a rate such as 1.1 exactly, which a
     * Double cannot.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "playbackRate")

    public override fun toString(): String =
            buildString(32) { append("GeneratedJsonAdapter(Event.Play)") }

    public override fun fromJson(reader: JsonReader): Event.Play {
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var playbackRate: BigDecimal? = null
        var playbackTrigger: String? = null
        var isbn: String? = null
        var genres: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> authorId = nullableStringAdapter.fromJson(reader)
                1 -> authorName = nullableStringAdapter.fromJson(reader)
                2 -> narratorId = nullableStringAdapter.fromJson(reader)
                3 -> narratorName = nullableStringAdapter.fromJson(reader)
                4 -> releaseId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                5 -> releaseTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                6 -> seriesId = nullableStringAdapter.fromJson(reader)
                7 -> seriesTitle = nullableStringAdapter.fromJson(reader)
                // playback_rate is required. A JSON null throws unexpectedNull here, and a missing
                // key throws missingProperty after the loop.
                8 -> playbackRate = bigDecimalAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playbackRate", "playback_rate", reader)
                // playback_trigger goes through the nullable adapter, so both {"playback_trigger":
                // null} and a missing key leave playbackTrigger null.
                9 -> playbackTrigger = nullableStringAdapter.fromJson(reader)
                10 -> isbn = nullableStringAdapter.fromJson(reader)
                11 -> genres = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: an object with only release_id, release_title and playback_rate builds a Play
        // with the other nine fields null. Leaving out playback_rate instead fails with
        // missingProperty naming playbackRate and playback_rate.
        reader.endObject()
        return Event.Play(
                authorId = authorId,
                authorName = authorName,
                narratorId = narratorId,
                narratorName = narratorName,
                releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
                releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title",
                        reader),
                seriesId = seriesId,
                seriesTitle = seriesTitle,
                playbackRate = playbackRate ?: throw Util.missingProperty("playbackRate",
                        "playback_rate", reader),
                playbackTrigger = playbackTrigger,
                isbn = isbn,
                genres = genres
        )
    }

    /**
     * Throws for a null event instead of writing JSON null, so wrap the adapter with nullSafe()
     * for that case. The writer's serializeNulls setting decides whether null optional fields are
     * emitted.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.Play?) {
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
        writer.name("playback_rate")
        bigDecimalAdapter.toJson(writer, value_.playbackRate)
        writer.name("playback_trigger")
        nullableStringAdapter.toJson(writer, value_.playbackTrigger)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }
}
