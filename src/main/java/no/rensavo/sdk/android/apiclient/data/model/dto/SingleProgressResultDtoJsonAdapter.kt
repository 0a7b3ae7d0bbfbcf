/*
 * Reads and writes SingleProgressResultDto as a JSON object holding one required key, "progress".
 * Its value is handled by a ProgressDto adapter taken from Moshi when this adapter is built.
 * Parsing consumes the whole object before deciding whether the key was present, so an empty
 * object {} fails only at the end.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleProgressResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleProgressResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("progress")
    private val progressAdapter: JsonAdapter<ProgressDto> =
        moshi.adapter(ProgressDto::class.java, emptySet(), "progress")

    override fun fromJson(reader: JsonReader): SingleProgressResultDto {
        var progress: ProgressDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "progress", "progress", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both the missing-key and the null-value errors name "progress" twice because the Kotlin
        // property and its JSON name are the same.
        return SingleProgressResultDto(
            progress = progress ?: throw Util.missingProperty("progress", "progress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SingleProgressResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("progress")
        progressAdapter.toJson(writer, value.progress)
        writer.endObject()
    }

    /**
     * The capacity of 45 is 21 characters for "GeneratedJsonAdapter(", 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SingleProgressResultDto").append(')')
    }
}
