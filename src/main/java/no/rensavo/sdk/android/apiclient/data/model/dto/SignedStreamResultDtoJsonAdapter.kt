/*
 * Converts SignedStreamResultDto to and from a JSON object with one required key, "stream",
 * handing the nested value to a SignedStreamDto adapter fetched from Moshi at construction.
 * Reading gathers the field in a loop and builds the result only after the closing brace is
 * consumed. Writing emits that same single key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SignedStreamResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SignedStreamResultDto>() {
    /**
     * selectName matches keys against these names, returning 0 for "stream" and -1 for any other
     * key.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("stream")
    private val streamAdapter: com.squareup.moshi.JsonAdapter<SignedStreamDto> = moshi.adapter<SignedStreamDto>(SignedStreamDto::class.java, emptySet(), "stream")

    /**
     * Capacity 43 is 21 characters of prefix, 21 of class name and 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String = kotlin.text.buildString(43) {
        append("GeneratedJsonAdapter(").append("SignedStreamResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SignedStreamResultDto {
        var stream: SignedStreamDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stream = streamAdapter.fromJson(reader)
                    // An explicit JSON null fails here, while an absent key fails later at
                    // construction; a repeated key keeps the last value.
                    if (stream == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("stream", "stream", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignedStreamResultDto(
            stream = stream ?: throw com.squareup.moshi.internal.Util.missingProperty("stream", "stream", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SignedStreamResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stream")
        streamAdapter.toJson(writer, value_.stream)
        writer.endObject()
    }
}
