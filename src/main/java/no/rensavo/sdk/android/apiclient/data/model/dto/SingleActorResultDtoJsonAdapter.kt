/*
 * Maps SingleActorResultDto to JSON, where its actor property travels under the key "artist".
 * Decoding scans the object for that key, hands the value to an ActorDto adapter obtained from
 * Moshi, ignores other keys and requires a non-null result. Encoding writes the key back as
 * "artist".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SingleActorResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SingleActorResultDto>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("artist")
    /**
     * The third argument uses the Kotlin property name "actor", while options matches the JSON
     * name "artist".
     */
    private val actorAdapter: com.squareup.moshi.JsonAdapter<ActorDto> = moshi.adapter<ActorDto>(ActorDto::class.java, emptySet(), "actor")

    override fun toString(): kotlin.String = kotlin.text.buildString(42) {
        append("GeneratedJsonAdapter(").append("SingleActorResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SingleActorResultDto {
        var actor: ActorDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actor = actorAdapter.fromJson(reader)
                    if (actor == null) {
                        // Errors name both the property and its JSON key, so {"artist": null} is
                        // reported against "actor" and "artist".
                        throw com.squareup.moshi.internal.Util.unexpectedNull("actor", "artist", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The throw is reached when no "artist" key was seen, as with an empty object {}.
        return SingleActorResultDto(
            actor = actor ?: throw com.squareup.moshi.internal.Util.missingProperty("actor", "artist", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SingleActorResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artist")
        actorAdapter.toJson(writer, value_.actor)
        writer.endObject()
    }
}
