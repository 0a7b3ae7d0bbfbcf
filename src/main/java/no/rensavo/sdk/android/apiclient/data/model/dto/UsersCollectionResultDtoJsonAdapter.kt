/*
 * Converts UsersCollectionResultDto to and from JSON. Each element goes through the adapter Moshi
 * resolves for List<UserDto>. fromJson requires the users key with a non-null value and skips all
 * other keys. toJson writes only users.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class UsersCollectionResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UsersCollectionResultDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "users"
    )

    /**
     * The parameterized type keeps UserDto as the element type, so each element is decoded by its
     * own adapter rather than as a raw list.
     */
    private val usersAdapter: JsonAdapter<List<UserDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserDto::class.java),
        emptySet(),
        "users"
    )

    override fun fromJson(reader: JsonReader): UsersCollectionResultDto {
        // Stays null if users never appears, which is detected after the loop.
        var users: List<UserDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated users key overwrites the earlier value, and JSON null fails
                // immediately.
                0 -> users = usersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("users", "users", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the unmatched name and its value keeps the reader positioned
                    // at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UsersCollectionResultDto(
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UsersCollectionResultDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("users")
        usersAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

    /**
     * 46 = 21 for the prefix + 24 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("UsersCollectionResultDto")
        append(')')
    }
}
