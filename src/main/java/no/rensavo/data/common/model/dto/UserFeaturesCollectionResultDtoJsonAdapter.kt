/*
 * Converts between JSON and UserFeaturesCollectionResultDto, an object whose one known key,
 * "features", holds an array of UserFeatureDto. The list adapter is requested from Moshi using a
 * parameterized List<UserFeatureDto> type, so each element goes through the UserFeatureDto
 * adapter. fromJson requires the key to appear with a non-null value, but an empty array is
 * accepted and gives an empty list. toJson writes the whole list back under the same key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class UserFeaturesCollectionResultDto(
 *     @Json(name = "features") val features: List<UserFeatureDto>,
 * )
 * ```
 */
class UserFeaturesCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeaturesCollectionResultDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("features")

    /**
     * A plain List::class.java would lose the element type, so newParameterizedType builds
     * List<UserFeatureDto> so that Moshi can pick the right element adapter.
     */
    private val featuresAdapter: JsonAdapter<kotlin.collections.List<no.rensavo.data.common.model.dto.UserFeatureDto>> =
        moshi.adapter<kotlin.collections.List<no.rensavo.data.common.model.dto.UserFeatureDto>>(
            Types.newParameterizedType(
                kotlin.collections.List::class.java,
                no.rensavo.data.common.model.dto.UserFeatureDto::class.java

            ), emptySet(),
            "features"
        )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto? {
        var features: kotlin.collections.List<no.rensavo.data.common.model.dto.UserFeatureDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "features" throws, and a second "features" key replaces the
                // first list rather than adding to it.
                0 -> features = featuresAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("features", "features", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "features" throws here, after the whole object has been read.
        return no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto(
            features = features
                ?: throw Util.missingProperty("features", "features", reader)
        )
    }

    /**
     * A null result throws a NullPointerException rather than writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        featuresAdapter.toJson(writer, value_.features)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 53 = 21 + 31 for "UserFeaturesCollectionResultDto" + 1.
        return buildString(53) {
            append("GeneratedJsonAdapter(").append("UserFeaturesCollectionResultDto")
            append(')')
        }
    }
}
