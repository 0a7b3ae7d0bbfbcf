/*
 * Maps ReleaseMutationDto to and from a JSON object with the key "favourite". Because the property
 * is nullable, fromJson never throws for an absent or null value; both cases produce favorite =
 * null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReleaseMutationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseMutationDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("favourite")

    /**
     * The boxed Boolean type is requested so that the adapter's type admits null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "favorite")

    public override fun fromJson(reader: JsonReader): ReleaseMutationDto {
        var favorite: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // {"favourite":true} gives true, while {"favourite":null} and {} both give null,
                // so those two inputs cannot be told apart after parsing.
                0 -> favorite = booleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ReleaseMutationDto(favorite = favorite)
    }

    public override fun toJson(writer: JsonWriter, `value_`: ReleaseMutationDto?) {
        if (`value_` == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("favourite")
        booleanAdapter.toJson(writer, `value_`.favorite)
        writer.endObject()
    }

    public override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ReleaseMutationDto)") }
}
