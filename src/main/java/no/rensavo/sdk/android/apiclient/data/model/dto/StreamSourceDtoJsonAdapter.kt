/*
 * Converts StreamSourceDto to and from a JSON object with a required string "type" and an optional
 * integer "offset". fromJson collects both fields in any order and skips unknown keys. type must
 * be present and non-null, while offset stays null when it is absent or given as null. toJson
 * always emits both names in the order type, offset.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamSourceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Requested with the boxed Integer type and held as Int?, so its result is assigned to offset
     * without a null check.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): StreamSourceDto? {
        var type: String? = null
        var offset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                // Unlike type, offset has no null guard: {"type":"song","offset":null} yields
                // offset = null.
                1 -> offset = intAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamSourceDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            offset = offset
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamSourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreamSourceDto)"
}
