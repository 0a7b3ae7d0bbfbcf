/*
 * Reads and writes ReleaseEntryDto as a JSON object with one required string member, id, using a
 * String delegate looked up from Moshi. fromJson skips every other key and fails if id is null or
 * absent. toJson writes only id.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseEntryDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseEntryDto>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun fromJson(reader: JsonReader): ReleaseEntryDto {
        reader.beginObject()
        var id: String? = null
        while (reader.hasNext()) {
            // Only "id" is in options, so selectName yields 0 for it and -1 for any other key,
            // which is then skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // A key present as null already failed with unexpectedNull. An object with no id key, such
        // as {}, fails here.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        return ReleaseEntryDto(
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, value: ReleaseEntryDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length: 21 for the prefix, 15 for "ReleaseEntryDto" and 1 for ')'.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ReleaseEntryDto")
            append(')')
        }
    }
}
