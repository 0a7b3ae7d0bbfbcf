/*
 * Maps the JSON object {"user": …} to SingleUserResultDto and back, delegating the nested object
 * to Moshi's UserDto adapter. Unknown keys are skipped, and a null or missing "user" makes
 * fromJson throw. The object is built only once endObject has consumed the closing brace.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleUserResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleUserResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("user")

    /**
     * Resolved once per adapter instance; every fromJson and toJson call reuses it for the nested
     * user object.
     */
    private val userAdapter: JsonAdapter<UserDto> = moshi.adapter(UserDto::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): SingleUserResultDto? {
        var user: UserDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> user = userAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before construction so that, on success, the reader is left past this
        // whole object.
        reader.endObject()
        return SingleUserResultDto(
            user = user ?: throw Util.missingProperty("user", "user", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SingleUserResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SingleUserResultDto)"
}
