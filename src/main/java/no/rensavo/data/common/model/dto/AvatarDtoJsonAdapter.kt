/*
 * Converts AvatarDto to and from a JSON object with keys id and image. fromJson reads the keys in
 * any order into local nullables, skips unknown keys, and checks that id was found only after
 * endObject. image stays null when it is absent or null. toJson writes id, then image.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AvatarDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvatarDto>() {
    /**
     * The index in this table drives the when branches below: id is 0 and image is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val imageAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(), "image"
    )

    override fun fromJson(reader: JsonReader): AvatarDto {
        var id: String? = null
        var image: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws at once, naming both the property and the key.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )
                1 -> image = imageAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"image":{}} the id stays null and missingProperty throws, even though the object
        // itself was well formed.
        return AvatarDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvatarDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("id")
       idAdapter.toJson(writer, value_.id)
       writer.name("image")
       imageAdapter.toJson(writer, value_.image)
       writer.endObject()
    }

    override fun toString(): String {
        // 31 is 21 for the prefix, 9 for AvatarDto and 1 for the bracket.
        return buildString(31) {
            append("GeneratedJsonAdapter(").append("AvatarDto").append(')')
        }
    }
}
