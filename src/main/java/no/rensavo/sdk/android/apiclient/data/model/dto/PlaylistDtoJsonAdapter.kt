/*
 * Maps PlaylistDto to and from a JSON object with eight keys, six of them required. fromJson reads
 * keys in any order, routes each by its options index to an adapter chosen by the field's type,
 * and skips keys it does not know. Required fields are checked twice: once for an explicit null as
 * each value is read, and once for absence after the object ends. toJson writes all eight names in
 * options order, so the output order is fixed regardless of input order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class PlaylistDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistDto>() {
    /**
     * Indexes 0 to 7 here must line up with the when branches in fromJson; reordering one without
     * the other assigns values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
            "permission", "track_count", "duration", "url", "tracks")

    /**
     * Shared by id, title, description and permission.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "trackCount")

    /**
     * Duration is read as a Long while track_count is an Int, so a number beyond Int range fails
     * for track_count but is accepted for duration.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "duration")

    private val stringNullableAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * Each element goes through Moshi's adapter for TrackDto, so one bad track fails the whole
     * playlist.
     */
    private val nullableListOfTrackDtoAdapter: JsonAdapter<List<TrackDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TrackDto::class.java), emptySet(),
            "tracks")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaylistDto {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var permission: String? = null
        var trackCount: Int? = null
        var duration: Long? = null
        var url: String? = null
        var tracks: List<TrackDto>? = null
        // Example:
        // {"id":"1","title":"t","description":"","permission":"p","track_count":0,"duration":0}
        // yields a playlist with url and tracks null, and the empty description string counts as
        // present.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                3 -> permission = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("permission", "permission", reader)
                4 -> trackCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trackCount", "track_count", reader)
                5 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                // url and tracks accept null directly; a repeated key keeps only its last value.
                6 -> url = stringNullableAdapter.fromJson(reader)
                7 -> tracks = nullableListOfTrackDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The first absent required key in constructor order is the one reported.
        return PlaylistDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            permission = permission ?: throw Util.missingProperty("permission", "permission", reader),
            trackCount = trackCount ?: throw Util.missingProperty("trackCount", "track_count", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            url = url,
            tracks = tracks
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PlaylistDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("permission")
        stringAdapter.toJson(writer, value_.permission)
        writer.name("track_count")
        intAdapter.toJson(writer, value_.trackCount)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("url")
        stringNullableAdapter.toJson(writer, value_.url)
        writer.name("tracks")
        nullableListOfTrackDtoAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }

    /**
     * Capacity 33 matches the output length: 20 + 1 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter").append('(').append("PlaylistDto").append(')')
        }
}
