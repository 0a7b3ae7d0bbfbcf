/*
 * Converts ActorDto to and from a JSON object with keys id, name, sort_name and image. Reading
 * walks the object once, matches each key against a fixed options table and hands the value to a
 * per-type adapter that the Moshi instance supplies at construction. Writing emits the four keys
 * in that same order. A required key that holds JSON null fails at once, while an absent one fails
 * only after the object closes.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActorDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActorDto>() {
    /**
     * Position in this list is the index that selectName returns, so the when branches in fromJson
     * must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort_name", "image")

    // Shared by the required "id" and "name" properties
    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val sortNameAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "sortName"
    )

    private val imageAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "image"
    )

    override fun fromJson(reader: JsonReader): ActorDto {
        var id: String? = null
        var name: String? = null
        var sortName: String? = null
        var image: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value; a key seen twice keeps
            // the last value read.
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )
                1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name",
                    reader
                )
                2 -> sortName = sortNameAdapter.fromJson(reader)
                3 -> image = imageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a"} ends with name still null, so construction throws a missing-property
        // error for name.
        return ActorDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            sortName = sortName,
            image = image,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActorDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("id")
       idAdapter.toJson(writer, value_.id)
       writer.name("name")
       idAdapter.toJson(writer, value_.name)
       writer.name("sort_name")
       sortNameAdapter.toJson(writer, value_.sortName)
       writer.name("image")
       imageAdapter.toJson(writer, value_.image)
       writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 is the exact length of the result: 21 for the prefix, 8 for ActorDto and 1
        // for the bracket.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("ActorDto").append(')')
        }
    }
}
