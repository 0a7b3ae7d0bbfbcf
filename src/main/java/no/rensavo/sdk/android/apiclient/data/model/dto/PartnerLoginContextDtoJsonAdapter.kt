/*
 * Reads and writes PartnerLoginContextDto as a JSON object with the required string keys handle
 * and url. fromJson collects both values in any order, skips unknown keys, and builds the object
 * once the closing brace is consumed; toJson writes both keys back in a fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class PartnerLoginContextDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PartnerLoginContextDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("handle", "url")

    /**
     * One String adapter serves both fields even though it is requested under the name handle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "handle")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): PartnerLoginContextDto {
        reader.beginObject()
        var handle: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value for either key throws immediately rather than waiting for the
                // missing-key check.
                0 -> handle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("handle",
                        "handle", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching here without a key throws missingProperty, so {"handle":"h"} fails on url.
        return PartnerLoginContextDto(
            handle = handle ?: throw Util.missingProperty("handle", "handle", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: PartnerLoginContextDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("handle")
        stringAdapter.toJson(writer, value_.handle)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Capacity 44 is the exact output length: 20 + 1 + 22 + 1.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter").append('(').append("PartnerLoginContextDto")
                    .append(')')
        }
}
