/*
 * Converts the single-key JSON object {ratings: [...]} to and from RatingsCollectionResultDto.
 * Element conversion is delegated to a List<RatingDto> adapter that Moshi builds from a
 * parameterized type at construction. This class handles only the surrounding object: it skips
 * unknown keys and requires ratings to be present and non-null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RatingsCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RatingsCollectionResultDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("ratings")

    /**
     * Types.newParameterizedType keeps the RatingDto element type, which a plain List class token
     * would lose to erasure.
     */
    private val ratingsAdapter: JsonAdapter<List<RatingDto>> =
        moshi.adapter<List<RatingDto>>(
            Types.newParameterizedType(List::class.java, RatingDto::class.java),
            emptySet(),
            "ratings",
        )

    override fun fromJson(reader: JsonReader): RatingsCollectionResultDto {
        var ratings: List<RatingDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array is accepted and yields an empty list; only a JSON null or a
                // missing key fails.
                0 -> ratings = ratingsAdapter.fromJson(reader) ?: throw unexpectedNull("ratings", "ratings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RatingsCollectionResultDto(
            ratings = ratings ?: throw missingProperty("ratings", "ratings", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RatingsCollectionResultDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ratings")
        ratingsAdapter.toJson(writer, value_.ratings)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact result length: 21 prefix characters, 26 for the type name and one
     * paren.
     */
    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("RatingsCollectionResultDto").append(')')
        }
}
