/*
 * Parses and writes SeriesDto objects from JSON with keys id, name, description and image. Reading
 * fills one local per key, then builds the DTO once the object ends, failing if id or name is
 * missing or null. description and image pass through nullable adapters, so absence and JSON null
 * both yield null. Writing always emits all four keys in a fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeriesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
            "image")

    /**
     * Non-null String adapter, reused for both id and name since both are required strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Resolved for Map<String, String>, so Moshi's map adapter reads the value from a JSON object.
     */
    private val imageAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "image")

    override fun fromJson(reader: JsonReader): SeriesDto {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var image: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // name reads through idAdapter, so a JSON null name throws just as id does.
                    name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                2 -> {
                    // No null check: a JSON null simply leaves description null, as it would if
                    // the key were absent.
                    description = descriptionAdapter.fromJson(reader)
                }
                3 -> {
                    image = imageAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"7","name":"X"} yields SeriesDto("7", "X", null, null), while
        // {"name":"X"} throws on the missing id.
        return SeriesDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                image = image
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeriesDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        idAdapter.toJson(writer, value_.name)
        writer.name("description")
        descriptionAdapter.toJson(writer, value_.description)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SeriesDto").append(')')
    }
}
