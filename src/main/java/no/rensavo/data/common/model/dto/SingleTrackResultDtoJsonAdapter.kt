/*
 * Converts between JSON and SingleTrackResultDto, an object whose one known key, "track", holds a
 * TrackDto; the TrackDto adapter is fetched from Moshi once, in the constructor, and reused.
 * fromJson saves the value until the object ends and then requires it, and toJson always writes
 * the key, so a written object reads back to an equal value.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class SingleTrackResultDto(
 *     @Json(name = "track") val track: TrackDto,
 * )
 * ```
 */
class SingleTrackResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleTrackResultDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("track")

    private val trackAdapter: JsonAdapter<no.rensavo.data.common.model.dto.TrackDto> = moshi.adapter(
        no.rensavo.data.common.model.dto.TrackDto::class.java,
        emptySet(), "track"
    )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.SingleTrackResultDto? {
        var track: no.rensavo.data.common.model.dto.TrackDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "track" key replaces the earlier value, and a JSON null throws an
                // unexpected-null error.
                0 -> track = trackAdapter.fromJson(reader) ?: throw Util.unexpectedNull("track", "track", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown key's whole value, including any nested object or
                    // array, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null track here means the key never appeared, which throws a missing-property error.
        return no.rensavo.data.common.model.dto.SingleTrackResultDto(
            track = track ?: throw Util.missingProperty("track", "track", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.SingleTrackResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("track")
        trackAdapter.toJson(writer, value_.track)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 42 = 21 + 20 for "SingleTrackResultDto" + 1.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("SingleTrackResultDto")
            append(')')
        }
    }
}
