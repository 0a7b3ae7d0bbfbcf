/*
 * Converts BioDto to and from a JSON object with two optional string keys, "summary" and
 * "content". Because neither field is required, fromJson has no missing or null checks: any key
 * that is absent, or present as null, becomes null in the DTO, and an empty object {} yields
 * BioDto(null, null). One String adapter from Moshi reads and writes both keys.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class BioDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BioDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "summary",
            "content",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "summary",
        )

    override fun fromJson(reader: JsonReader): BioDto {
        var summary: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Values go into the DTO exactly as the adapter returns them, and a repeated key
                // keeps its last value.
                0 -> summary = this.stringAdapter.fromJson(reader)
                1 -> content = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BioDto(
            summary = summary,
            content = content,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BioDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("summary")
        this.stringAdapter.toJson(writer, value.summary)
        writer.name("content")
        this.stringAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BioDto)"
}
