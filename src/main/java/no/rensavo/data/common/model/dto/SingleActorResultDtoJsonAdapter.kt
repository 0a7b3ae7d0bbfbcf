/*
 * Maps a JSON object's artist key onto SingleActorResultDto.actor, handing the value to the
 * ActorDto adapter resolved from Moshi. Other keys are skipped, and writing emits only artist.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleActorResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleActorResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("artist")

    private val actorAdapter: JsonAdapter<ActorDto> = moshi.adapter(ActorDto::class.java,
            emptySet(), "actor")

    override fun fromJson(reader: JsonReader): SingleActorResultDto {
        var actor: ActorDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Errors name both the property actor and the JSON key artist, since they
                    // differ; a JSON null artist throws here.
                    actor = actorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actor",
                            "artist", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without an artist key the DTO cannot be built, because actor is non-nullable.
        return SingleActorResultDto(
                actor = actor ?: throw Util.missingProperty("actor", "artist", reader)
        )
    }

    /**
     * A null value throws at once; nullSafe() wraps this adapter so that null is written as JSON
     * null instead.
     */
    override fun toJson(writer: JsonWriter, value_: SingleActorResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artist")
        actorAdapter.toJson(writer, value_.actor)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SingleActorResultDto").append(')')
    }
}
