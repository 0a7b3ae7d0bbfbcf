/*
 * Converts ActorsCollectionResultDto to and from a JSON object whose single key artists holds an
 * array, each element read and written through the ActorDto adapter that Moshi supplies. The
 * Kotlin property is named actors, so error messages carry both names.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ActorsCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ActorsCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("artists")

    private val actorsAdapter: JsonAdapter<List<ActorDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ActorDto::class.java),
        emptySet(), "actors"
    )

    override fun fromJson(reader: JsonReader): ActorsCollectionResultDto {
        var artists: List<ActorDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws, reported as property actors at JSON key artists; an absent
                // key throws after endObject.
                0 -> artists = actorsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "actors", "artists",
                    reader
                )
                -1 -> {
                    // Other keys are skipped, so extra fields in the response do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActorsCollectionResultDto(
            actors = artists ?: throw Util.missingProperty("actors", "artists", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActorsCollectionResultDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("artists")
       actorsAdapter.toJson(writer, value_.actors)
       writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the bracket.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("ActorsCollectionResultDto").append(')')
        }
    }
}
