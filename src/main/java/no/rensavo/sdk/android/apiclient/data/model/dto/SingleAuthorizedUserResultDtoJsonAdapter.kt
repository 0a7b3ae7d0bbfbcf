/*
 * Serializes SingleAuthorizedUserResultDto as a JSON object holding a required "user" key, whose
 * value is handled by an AuthorizedUserDto adapter from Moshi. fromJson walks every key, keeps the
 * "user" value and discards the rest. It constructs the result only once endObject has consumed
 * the closing brace.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SingleAuthorizedUserResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SingleAuthorizedUserResultDto>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("user")
    private val userAdapter: com.squareup.moshi.JsonAdapter<AuthorizedUserDto> = moshi.adapter<AuthorizedUserDto>(AuthorizedUserDto::class.java, emptySet(), "user")

    /**
     * Presize 51 = 21 for the prefix + 29 for the class name + 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String = kotlin.text.buildString(51) {
        append("GeneratedJsonAdapter(").append("SingleAuthorizedUserResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SingleAuthorizedUserResultDto {
        var user: AuthorizedUserDto? = null
        reader.beginObject()
        // hasNext stays true until the closing brace, so every key, known or not, passes through
        // this loop once.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = userAdapter.fromJson(reader)
                    if (user == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("user", "user", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards a whole nested object or array, which keeps the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleAuthorizedUserResultDto(
            user = user ?: throw com.squareup.moshi.internal.Util.missingProperty("user", "user", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SingleAuthorizedUserResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
