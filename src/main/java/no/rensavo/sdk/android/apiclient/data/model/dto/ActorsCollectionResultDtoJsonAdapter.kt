/*
 * Reads and writes ActorsCollectionResultDto as an object whose artists key holds the actor list.
 * Each element is converted by whatever adapter Moshi resolves for ActorDto. The list is required:
 * {"artists":[]} gives an empty list, {"artists":null} throws unexpectedNull, and {} throws
 * missingProperty.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActorsCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActorsCollectionResultDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("artists")

    /**
     * Builds the runtime type List<ActorDto> so that Moshi can return a list adapter that
     * delegates each element.
     */
    private val actorsAdapter: JsonAdapter<List<ActorDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, ActorDto::class.java,
        ),
        emptySet(),
        "actors",
    )

    override fun toString(): String {
        val sb = StringBuilder(47)
        return sb.append("GeneratedJsonAdapter(ActorsCollectionResultDto)").toString()
    }

    override fun fromJson(reader: JsonReader): ActorsCollectionResultDto {
        reader.beginObject()
        var actors: List<ActorDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A failure inside any element, such as an actor without an id, propagates from
                // this call and aborts the whole read.
                0 -> actors = actorsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actors", "artists", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActorsCollectionResultDto(
            actors = actors
                ?: throw Util.missingProperty("actors", "artists", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ActorsCollectionResultDto?) {
        // A non-null wrapper is required. Wrap the adapter with nullSafe() to write a null one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("artists")
        actorsAdapter.toJson(writer, value.actors)
        writer.endObject()
    }
}
