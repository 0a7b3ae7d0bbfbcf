/*
 * Converts between JSON and SingleUserResultDto, an object whose one known key, "user", holds a
 * UserProfileDto converted by the adapter that Moshi supplies at construction. fromJson ignores
 * unknown keys, rejects a null or absent "user" with an error, and builds the result only after
 * endObject. toJson refuses a null value and writes a one-key object.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class SingleUserResultDto(
 *     @Json(name = "user") val user: UserProfileDto,
 * )
 * ```
 */
class SingleUserResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleUserResultDto>() {
    /**
     * selectName maps "user" to 0 and any other key to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user")

    private val userAdapter: JsonAdapter<no.rensavo.data.common.model.dto.UserProfileDto> = moshi.adapter(
        no.rensavo.data.common.model.dto.UserProfileDto::class.java,
        emptySet(), "user"
    )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.SingleUserResultDto? {
        var user: no.rensavo.data.common.model.dto.UserProfileDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "user" key overwrites the earlier one, and a JSON null throws.
                0 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return no.rensavo.data.common.model.dto.SingleUserResultDto(
            user = user ?: throw Util.missingProperty("user", "user", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.SingleUserResultDto?) {
        // Null input throws instead of writing JSON null, and wrapping the adapter with nullSafe()
        // is the way to allow it.
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 41 = 21 + 19 for "SingleUserResultDto" + 1.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SingleUserResultDto")
            append(')')
        }
    }
}
