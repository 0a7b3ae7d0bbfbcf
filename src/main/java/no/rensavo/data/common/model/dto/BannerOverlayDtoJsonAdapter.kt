/*
 * Converts BannerOverlayDto to and from a JSON object whose "type" and "value" keys are both
 * required strings. A single String adapter from Moshi serves both fields. fromJson gathers them
 * in any order, skips unknown names and checks for missing keys only once the object is closed.
 * toJson writes type before value.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class BannerOverlayDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerOverlayDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "value",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "type",
        )

    override fun fromJson(reader: JsonReader): BannerOverlayDto {
        var type: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null for either key fails here, while an absent key fails only after endObject
                // below; {"type": "badge"} therefore parses to the end and then throws
                // missingProperty for value.
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                1 -> value = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerOverlayDto(
            type = type ?: throw missingProperty("type", "type", reader),
            value = value ?: throw missingProperty("value__", "value", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BannerOverlayDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output puts type first and then value, whatever order the keys were read in.
        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("value")
        this.stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerOverlayDto)"
}
