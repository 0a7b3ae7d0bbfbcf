/*
 * Converts JSON objects with the keys id, name and tracks to and from RadioProgramDto using
 * Moshi's streaming reader and writer. Reading accepts the keys in any order and holds each in a
 * nullable local. It builds the DTO only after the object closes. Writing emits the three keys in
 * a fixed order. The String and track-list adapters are taken from the given Moshi instance once,
 * at construction, and serve both directions.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RadioProgramDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RadioProgramDto>() {
    /**
     * selectName returns the index into this list, so id is 0, name 1, tracks 2 and any other key
     * -1; the when branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("id", "name", "tracks")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val tracksAdapter: JsonAdapter<List<TrackDto>> =
        moshi.adapter<List<TrackDto>>(Types.newParameterizedType(List::class.java, TrackDto::class.java), emptySet(), "tracks")

    override fun fromJson(reader: JsonReader): RadioProgramDto {
        var id: String? = null
        var name: String? = null
        var tracks: List<TrackDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                2 -> tracks = tracksAdapter.fromJson(reader) ?: throw unexpectedNull("tracks", "tracks", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RadioProgramDto(
            id = id ?: throw missingProperty("id", "id", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            tracks = tracks ?: throw missingProperty("tracks", "tracks", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RadioProgramDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("tracks")
        tracksAdapter.toJson(writer, value_.tracks)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact result length: 21 characters of prefix, 15 for the type name and
     * one for the closing paren.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RadioProgramDto").append(')')
        }
}
