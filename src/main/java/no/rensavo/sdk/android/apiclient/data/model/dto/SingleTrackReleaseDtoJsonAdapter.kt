/*
 * Converts between a JSON object with one required "track" key and SingleTrackReleaseDto,
 * delegating the nested value to the TrackReleaseDto adapter obtained from Moshi at construction.
 * Keys may come in any order, unknown keys are skipped, and an absent or null track raises the
 * JsonDataException built by Util.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleTrackReleaseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleTrackReleaseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("track")

    private val trackAdapter: JsonAdapter<TrackReleaseDto> =
        moshi.adapter(TrackReleaseDto::class.java, emptySet(), "track")

    override fun fromJson(reader: JsonReader): SingleTrackReleaseDto? {
        var track: TrackReleaseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "track" and -1 for any other key; on -1 both the name and the
            // value must be skipped so the next hasNext sees the following key.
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
        return SingleTrackReleaseDto(
            track = track ?: throw Util.missingProperty("track", "track", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleTrackReleaseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("track")
        trackAdapter.toJson(writer, value_.track)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleTrackReleaseDto)"
}
