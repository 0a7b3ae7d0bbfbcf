/*
 * Reads and writes SingleActorBioDto as a JSON object whose only recognised key, bio, goes to the
 * BioDto adapter Moshi supplies. The bio value is required: a missing key or a JSON null throws
 * instead of producing a DTO.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleActorBioDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleActorBioDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bio")

    private val bioAdapter: JsonAdapter<BioDto> = moshi.adapter(BioDto::class.java, emptySet(),
            "bio")

    override fun fromJson(reader: JsonReader): SingleActorBioDto {
        var bio: BioDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If bio repeats, the later object replaces the earlier one.
                    bio = bioAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bio", "bio",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the unknown value, including a nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleActorBioDto(
                bio = bio ?: throw Util.missingProperty("bio", "bio", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleActorBioDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bio")
        bioAdapter.toJson(writer, value_.bio)
        writer.endObject()
    }

    /**
     * 39 is the exact length: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SingleActorBioDto").append(')')
    }
}
