/*
 * Converts ReleaseActorDto to and from a JSON object with the keys id, name, sort_name and role,
 * using Moshi's streaming reader and writer. fromJson matches each key by index against a fixed
 * options table and stores the values in local nullable variables. It checks the required values
 * only after the object is closed. toJson writes the four keys back in that same order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseActorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReleaseActorDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort_name", "role")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")
    private val sortNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "sortName")

    override fun fromJson(reader: JsonReader): ReleaseActorDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var sortName: String? = null
        var role: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so 0 is id and 3 is role; -1
            // stands for any key not in the table, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // sort_name is optional: a JSON null or a missing key leaves sortName null
                    // without an error.
                    sortName = sortNameAdapter.fromJson(reader)
                }
                3 -> {
                    role = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared fails here with missingProperty, while an explicit
        // JSON null for it has already failed inside the loop with unexpectedNull.
        return ReleaseActorDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sortName = sortName,
            role = role ?: throw Util.missingProperty("role", "role", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReleaseActorDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("id")
        idAdapter.toJson(this, value_.id)
        name("name")
        idAdapter.toJson(this, value_.name)
        name("sort_name")
        sortNameAdapter.toJson(this, value_.sortName)
        name("role")
        idAdapter.toJson(this, value_.role)
        endObject()
    }

    /**
     * The capacity of 37 is the exact length: 21 characters for the prefix, 15 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ReleaseActorDto").append(')')
    }
}
