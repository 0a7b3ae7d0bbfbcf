/*
 * Reads and writes SingleTrackResultDto as a JSON object whose only recognised key is "track",
 * passing that value to Moshi's TrackDto adapter. fromJson keeps the last "track" seen if the key
 * repeats, ignores other keys, and throws when track is null or never appears. toJson rejects a
 * null value instead of writing JSON null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleTrackResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleTrackResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("track")

    private val trackAdapter: JsonAdapter<TrackDto> =
        moshi.adapter(TrackDto::class.java, emptySet(), "track")

    override fun fromJson(reader: JsonReader): SingleTrackResultDto? {
        var track: TrackDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> track = trackAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("track", "track", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The nullable local lets an absent key be told apart from a parsed value, and the elvis
        // throw turns absence into a missingProperty error.
        return SingleTrackResultDto(
            track = track ?: throw Util.missingProperty("track", "track", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleTrackResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("track")
        trackAdapter.toJson(writer, value_.track)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleTrackResultDto)"
}
