/*
 * Reads and writes ActorDto as a JSON object, matching keys through an options list and passing
 * each value to a type-specific adapter. Required fields are checked twice: an explicit null fails
 * as soon as it is read, and an absent key fails after the object closes. Writing emits every key
 * in a fixed order, including nulls, and needs a non-null value.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActorDto>() {
    /**
     * Indices 0 to 4 follow this order: id, name, sort_name, image and favouritees_count.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort_name", "image", "favouritees_count")

    /**
     * This String adapter also serves name. Its non-null type is enforced only by the elvis checks
     * in fromJson.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val sortNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sortName")
    /**
     * Builds the runtime type Map<String, String> so that Moshi can supply a map adapter for the
     * image object.
     */
    private val imageAdapter: JsonAdapter<Map<String, @JvmSuppressWildcards String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "image")
    /**
     * javaObjectType asks for boxed Integer, so a JSON null can come back as a null count.
     */
    private val favoriteesCountAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "favoriteesCount")

    override fun toString(): String {
        val sb = StringBuilder(30)
        return sb.append("GeneratedJsonAdapter(ActorDto)").toString()
    }

    override fun fromJson(reader: JsonReader): ActorDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var sortName: String? = null
        var image: Map<String, String>? = null
        var favoriteesCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected here. For example, {"id":null} throws
                // unexpectedNull naming the property and then the JSON key.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> sortName = sortNameAdapter.fromJson(reader)
                3 -> image = imageAdapter.fromJson(reader)
                4 -> favoriteesCount = favoriteesCountAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen is reported only now. For example, {"id":"a"} passes the loop
        // but throws missingProperty for name.
        return ActorDto(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            name = name
                ?: throw Util.missingProperty("name", "name", reader),
            sortName = sortName, image = image, favoriteesCount = favoriteesCount,
        )
    }

    override fun toJson(writer: JsonWriter, value: ActorDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("sort_name")
        sortNameAdapter.toJson(writer, value.sortName)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("favouritees_count")
        favoriteesCountAdapter.toJson(writer, value.favoriteesCount)
        writer.endObject()
    }
}
