/*
 * Reads and writes ReleaseAlternateDto as a JSON object with the two required string keys id and
 * type. fromJson walks the object's keys, matches each against the options table, and builds the
 * DTO once the object is closed. toJson writes id and then type.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseAlternateDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReleaseAlternateDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")

    override fun fromJson(reader: JsonReader): ReleaseAlternateDto {
        reader.beginObject()
        var id: String? = null
        var type: String? = null
        while (reader.hasNext()) {
            // Index 0 is id and 1 is type; an unknown key gives -1, and both the key and its value
            // are skipped, even when the value is nested.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty here, after endObject, so the whole
        // object has already been read.
        return ReleaseAlternateDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReleaseAlternateDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("id")
        idAdapter.toJson(this, value_.id)
        name("type")
        idAdapter.toJson(this, value_.type)
        endObject()
    }

    /**
     * 41 is 21 characters for the prefix, plus 19 for the type name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ReleaseAlternateDto").append(')')
    }
}
