/*
 * Serializes SingleRatingResultDto as a JSON object with one required key, "rating". Its value
 * goes through a RatingDto adapter looked up from Moshi once, at construction. fromJson accepts
 * the keys in any order and ignores extra ones, then builds the DTO after endObject.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleRatingResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleRatingResultDto>() {
    /**
     * The name is prepared once in Options so that selectName can match each key against it by
     * index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rating")
    private val ratingAdapter: JsonAdapter<RatingDto> = moshi.adapter(RatingDto::class.java, emptySet(), "rating")

    override fun fromJson(reader: JsonReader): SingleRatingResultDto {
        var rating: RatingDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "rating" key that is present but null fails here immediately, rather than
                // being reported later as missing.
                0 -> rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleRatingResultDto(rating = rating ?: throw Util.missingProperty("rating", "rating", reader))
    }

    override fun toJson(writer: JsonWriter, value: SingleRatingResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rating")
        ratingAdapter.toJson(writer, value.rating)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("SingleRatingResultDto").append(')') }
}
