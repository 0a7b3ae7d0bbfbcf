/*
 * Converts SinglePlaylistResultDto to and from a JSON object with one required key, "playlist".
 * fromJson walks the object's keys and hands the matching value to a PlaylistDto adapter fetched
 * from Moshi at construction. It skips all other keys and checks that a playlist was seen only
 * after the closing brace. toJson writes the one-key object back through the same nested adapter.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SinglePlaylistResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SinglePlaylistResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playlist")

    private val playlistAdapter: JsonAdapter<PlaylistDto> =
        moshi.adapter(PlaylistDto::class.java, emptySet(), "playlist")

    override fun fromJson(reader: JsonReader): SinglePlaylistResultDto {
        var playlist: PlaylistDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 when the key equals "playlist" and -1 for any other name; a
            // repeated "playlist" key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> playlist =
                    playlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playlist",
                        "playlist",
                        reader
                    )
                -1 -> {
                    // An unknown key and its value are both discarded, so extra fields in the
                    // response do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SinglePlaylistResultDto(playlist = playlist ?: throw Util.missingProperty(
            "playlist",
            "playlist",
            reader
        ))
    }

    override fun toJson(writer: JsonWriter, value: SinglePlaylistResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlist")
        playlistAdapter.toJson(writer, value.playlist)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SinglePlaylistResultDto").append(')')
    }
}
