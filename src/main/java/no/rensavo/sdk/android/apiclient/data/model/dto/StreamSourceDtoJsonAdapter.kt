package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class StreamSourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamSourceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * This uses the boxed Integer type so that a JSON null offset reads as null instead of
     * failing.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    override fun fromJson(reader: JsonReader): StreamSourceDto? {
        var type: String? = null
        var offset: Int? = null
        reader.f()
        while (reader.F()) {
            when (reader.k0(options)) {
                // type is required. A null value throws here, and a missing one throws after the
                // loop.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.l("type", "type",
                    reader)
                // There is no null check, so a missing or null offset leaves offset null, which
                // StreamSourceDto allows.
                1 -> offset = intAdapter.fromJson(reader)
                -1 -> {
                    reader.s0()
                    reader.z0()
                }
            }
        }
        reader.m()
        // Only type is checked, so a stream source with just a type is valid.
        return StreamSourceDto(
            type = type ?: throw Util.f("type", "type", reader),
            offset = offset
        )
    }

    override fun toJson(writer: JsonWriter, value_: StreamSourceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.f()
        writer.I("type")
        stringAdapter.toJson(writer, value_.type)
        writer.I("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StreamSourceDto)"
}
