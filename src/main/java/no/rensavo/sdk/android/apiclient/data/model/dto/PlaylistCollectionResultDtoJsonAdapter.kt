/*
 * Maps PlaylistCollectionResultDto to and from a JSON object whose single required key, playlists,
 * holds an array. Element conversion is delegated to a List<PlaylistDto> adapter obtained from
 * Moshi at construction. Each element therefore goes through whatever adapter Moshi resolves for
 * PlaylistDto.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class PlaylistCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("playlists")

    /**
     * The parameterized type keeps the element type, which List::class.java alone would lose to
     * erasure.
     */
    private val listOfPlaylistDtoAdapter: JsonAdapter<List<PlaylistDto>> = moshi.adapter(Types.newParameterizedType(List::class.java, PlaylistDto::class.java), emptySet(),
            "playlists")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PlaylistCollectionResultDto {
        reader.beginObject()
        var playlists: List<PlaylistDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted as an empty list; only null throws here.
                0 -> playlists = listOfPlaylistDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlists", "playlists", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no playlists key, such as {}, fails here after being fully read.
        return PlaylistCollectionResultDto(
            playlists = playlists ?: throw Util.missingProperty("playlists", "playlists", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PlaylistCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlists")
        listOfPlaylistDtoAdapter.toJson(writer, value_.playlists)
        writer.endObject()
    }

    /**
     * Capacity 49 matches the output length: 20 + 1 + 27 + 1.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter").append('(').append("PlaylistCollectionResultDto")
                    .append(')')
        }
}
