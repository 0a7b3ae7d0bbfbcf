/*
 * Converts Event.PlaySample to and from a JSON object with twelve snake_case keys. Four of them
 * are required: release_id, release_title, playback_rate and playback_trigger. fromJson matches
 * each key by its index in the options table and reads it with a String or BigDecimal adapter
 * taken from Moshi at construction. It enforces the required four only after the whole object is
 * consumed. toJson writes every key in the table's order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class Event_PlaySampleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Event.PlaySample>() {
    /**
     * The order here fixes the case numbers in fromJson. For example, "playback_trigger" at
     * position 9 must stay paired with branch 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
            "narrator_id", "narrator_name", "release_id", "release_title", "series_id",
            "series_title", "playback_rate", "playback_trigger", "isbn", "genres")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authorId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "releaseId")

    /**
     * This adapter is looked up from Moshi once, when the adapter is built, and is reused for
     * every rate read or written.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "playbackRate")

    public override fun toString(): String =
            buildString(38) { append("GeneratedJsonAdapter(Event.PlaySample)") }

    public override fun fromJson(reader: JsonReader): Event.PlaySample {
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
            // Each pass consumes one name and its value. selectName returns -1 for a name not in
            // options and leaves that name unread, which is why the -1 branch calls skipName
            // before skipValue.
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
                    playbackRate = bigDecimalAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playbackRate", "playback_rate", reader)
                }
                9 -> {
                    // playback_trigger is mandatory in this event. A JSON null fails at once with
                    // unexpectedNull, and an absent key fails with missingProperty after
                    // endObject.
                    playbackTrigger = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("playbackTrigger", "playback_trigger",
                                    reader)
                }
                10 -> {
                    isbn = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    genres = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Example: {"release_id":"r","release_title":"t","playback_rate":1} is read completely and
        // then fails on playbackTrigger, because all four required values must be present.
        reader.endObject()
        return Event.PlaySample(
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
                playbackTrigger = playbackTrigger ?: throw Util.missingProperty("playbackTrigger",
                        "playback_trigger", reader),
                isbn = isbn,
                genres = genres
        )
    }

    /**
     * A null event throws instead of producing JSON null, so use nullSafe() for optional events.
     * Null optional fields appear in the output only if the writer's serializeNulls is on.
     */
    public override fun toJson(writer: JsonWriter, value_: Event.PlaySample?) {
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
        // The required trigger is written through the non-null String adapter, which matches how
        // fromJson reads it.
        stringAdapter.toJson(writer, value_.playbackTrigger)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }
}
