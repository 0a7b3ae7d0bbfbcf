/*
 * Reads and writes ActorUpdateDto as an object with the single required key favourite. Unknown
 * keys are skipped. A null or missing favourite throws, and writing needs a non-null value.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActorUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActorUpdateDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("favourite")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "favorite")

    override fun toString(): String {
        val sb = StringBuilder(36)
        return sb.append("GeneratedJsonAdapter(ActorUpdateDto)").toString()
    }

    override fun fromJson(reader: JsonReader): ActorUpdateDto {
        reader.beginObject()
        // The boxed null means the key has not been seen yet. It lets the missing-key check tell
        // absent apart from false.
        var favorite: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"favourite":null} fails here as an unexpected null, while {"favourite":false}
                // is accepted.
                0 -> favorite = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("favorite", "favourite", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both {} and an object with only unknown keys end up here and throw missingProperty.
        return ActorUpdateDto(
            favorite = favorite
                ?: throw Util.missingProperty("favorite", "favourite", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ActorUpdateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("favourite")
        booleanAdapter.toJson(writer, value.favorite)
        writer.endObject()
    }
}
