/*
 * Turns a JSON object with the required key "release" into SingleReleaseResultDto and back. The
 * ReleaseDto value passes through a nested adapter obtained from Moshi. fromJson keeps the value
 * in a nullable local until the object ends, then either wraps it or throws.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleReleaseResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleReleaseResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("release")
    private val releaseAdapter: JsonAdapter<ReleaseDto> = moshi.adapter(ReleaseDto::class.java, emptySet(), "release")

    override fun fromJson(reader: JsonReader): SingleReleaseResultDto {
        // This stays null until a "release" key is read; null at the end means the key never
        // appeared.
        var release: ReleaseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> release = releaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("release", "release", reader)

                -1 -> {
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader positioned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleReleaseResultDto(release = release ?: throw Util.missingProperty("release", "release", reader))
    }

    override fun toJson(writer: JsonWriter, value: SingleReleaseResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("release")
        releaseAdapter.toJson(writer, value.release)
        writer.endObject()
    }

    /**
     * 44 is 21 prefix characters, plus 22 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("SingleReleaseResultDto").append(')') }
}
