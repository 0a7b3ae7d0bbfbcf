/*
 * Converts AggregatedRatingDto to and from a JSON object with keys value and total. fromJson
 * collects each key into a local nullable, skips unknown ones, then builds the data class after
 * the object closes; toJson writes both keys in options order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AggregatedRatingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AggregatedRatingDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value", "total")

    private val valueAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(), "value"
    )

    /**
     * The boxed Integer type is requested so the adapter matches the nullable Int? property.
     */
    private val totalAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(), "total"
    )

    override fun fromJson(reader: JsonReader): AggregatedRatingDto {
        var value__: Float? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null result throws unexpectedNull here; if the key never appears,
                // missingProperty throws instead at construction.
                0 -> value__ = valueAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "value__",
                    "value", reader
                )
                1 -> total = totalAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AggregatedRatingDto(
            value = value__ ?: throw Util.missingProperty("value__", "value", reader),
            total = total,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AggregatedRatingDto?) {
       if (value_ == null) {
           throw NullPointerException(
               "value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("value")
       valueAdapter.toJson(writer, value_.value)
       writer.name("total")
       // total is passed on even when null; whether a null is emitted is left to the adapter and
       // writer.
       totalAdapter.toJson(writer, value_.total)
       writer.endObject()
    }

    override fun toString(): String {
        // 41 covers the 21-character prefix, 19 for AggregatedRatingDto and the closing bracket.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AggregatedRatingDto").append(')')
        }
    }
}
