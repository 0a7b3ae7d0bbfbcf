/*
 * Reads and writes SingleActorBioResultDto as a JSON object whose only recognized key is "bio",
 * passing the nested value to an ActorBioDto adapter from Moshi. Unlike the sibling adapters, it
 * accepts both a missing key and an explicit null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SingleActorBioResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SingleActorBioResultDto>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("bio")
    /**
     * Typed as nullable ActorBioDto, so its result is stored without a null check.
     */
    private val bioAdapter: com.squareup.moshi.JsonAdapter<ActorBioDto?> = moshi.adapter<ActorBioDto?>(ActorBioDto::class.java, emptySet(), "bio")

    /**
     * Capacity 45 is 21 + 23 + 1.
     */
    override fun toString(): kotlin.String = kotlin.text.buildString(45) {
        append("GeneratedJsonAdapter(").append("SingleActorBioResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SingleActorBioResultDto {
        var bio: ActorBioDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No check follows: {} and {"bio": null} both yield bio = null, and a repeated
                    // key keeps the last value.
                    bio = bioAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleActorBioResultDto(
            bio = bio        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SingleActorBioResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bio")
        bioAdapter.toJson(writer, value_.bio)
        writer.endObject()
    }
}
