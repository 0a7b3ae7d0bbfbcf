/*
 * Converts ReleaseFeaturesCollectionResultDto to and from a JSON object whose only recognised key
 * is features. A List<FeatureDto> adapter obtained from Moshi decodes the list and hands each
 * element to the adapter Moshi holds for FeatureDto. features is required, so fromJson throws if
 * it is null or absent, and other keys are skipped.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseFeaturesCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseFeaturesCollectionResultDto>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "features",
    )

    /**
     * Typed non-null, yet fromJson still checks the result in case the list delegate returns null
     * for a JSON null.
     */
    val featuresAdapter: JsonAdapter<List<FeatureDto>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            FeatureDto::class.java,
        ),
        emptySet(),
        "features",
    )

    override fun fromJson(reader: JsonReader): ReleaseFeaturesCollectionResultDto {
        reader.beginObject()
        var features: List<FeatureDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    features = featuresAdapter.fromJson(reader)
                    // An empty array [] is accepted as an empty list; only JSON null is rejected
                    // here.
                    if (features == null) {
                        throw Util.unexpectedNull(
                            "features",
                            "features",
                            reader,
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Reached when no features key appeared at all, for example {"other":1}.
        if (features == null) {
            throw Util.missingProperty(
                "features",
                "features",
                reader,
            )
        }
        return ReleaseFeaturesCollectionResultDto(
            features = features,
        )
    }

    override fun toJson(writer: JsonWriter, value: ReleaseFeaturesCollectionResultDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("features")
        featuresAdapter.toJson(writer, value.features)
        writer.endObject()
    }

    override fun toString(): String {
        // 56 is the exact length: 21 for the prefix, 34 for the type name and 1 for ')'.
        return buildString(56) {
            append("GeneratedJsonAdapter(")
            append("ReleaseFeaturesCollectionResultDto")
            append(')')
        }
    }
}
