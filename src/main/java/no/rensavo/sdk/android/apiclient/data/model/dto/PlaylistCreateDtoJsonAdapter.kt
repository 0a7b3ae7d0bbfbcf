/*
 * Converts PlaylistCreateDto to and from a JSON object with a required title string and an
 * optional tracks array. fromJson reads keys in any order, skips unknown ones, and enforces title
 * only after the object ends. toJson always writes both keys, title first.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PlaylistCreateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistCreateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "tracks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Elements go through Moshi's adapter for IdDto; the nullable declared type lets an absent or
     * null tracks pass through.
     */
    private val listOfIdDtoAdapter: JsonAdapter<List<IdDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, IdDto::class.java), emptySet(),
            "tracks")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaylistCreateDto {
        reader.beginObject()
        var title: String? = null
        var tracks: List<IdDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                // There is no null check here: an explicit null and a missing key both leave
                // tracks null, so the two cannot be told apart after parsing.
                1 -> tracks = listOfIdDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlaylistCreateDto(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            tracks = tracks
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PlaylistCreateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // When tracks is null, whether "tracks":null appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("tracks")
        listOfIdDtoAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter").append('(').append("PlaylistCreateDto").append(')')
        }
}
