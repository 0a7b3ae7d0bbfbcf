/*
 * Serializes ReleaseChangeDto to and from JSON, with a required string id and an optional boolean
 * under the key favourite. fromJson collects both values while it scans the object and then fails
 * only if id is absent. toJson emits id and then favourite.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseChangeDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReleaseChangeDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "favourite")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf<Annotation>(), "id")
    /**
     * javaObjectType asks Moshi for the boxed Boolean, so a JSON null can be read as null instead
     * of needing a primitive value.
     */
    private val isFavoriteAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf<Annotation>(), "isFavorite")

    override fun fromJson(reader: JsonReader): ReleaseChangeDto {
        reader.beginObject()
        var id: String? = null
        var isFavorite: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // There is no null check here: favourite may be JSON null or missing, and
                    // isFavorite then stays null.
                    isFavorite = isFavoriteAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReleaseChangeDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isFavorite = isFavorite
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReleaseChangeDto?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("id")
        idAdapter.toJson(this, value_.id)
        name("favourite")
        isFavoriteAdapter.toJson(this, value_.isFavorite)
        endObject()
    }

    /**
     * 38 is 21 characters for the prefix, 16 for ReleaseChangeDto and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReleaseChangeDto").append(')')
    }
}
