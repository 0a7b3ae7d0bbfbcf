/*
 * Reads and writes SeriesCollectionResultDto as a JSON object with one "series" array, handing
 * each element to the SeriesDto adapter Moshi provides. Any other key is consumed and discarded so
 * that the reader stays positioned at the next name.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeriesCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("series")

    private val seriesAdapter: JsonAdapter<List<SeriesDto>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            SeriesDto::class.java), emptySet(), "series")

    override fun fromJson(reader: JsonReader): SeriesCollectionResultDto {
        var series: List<SeriesDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, here only 0 for series,
            // or -1 for a name not listed.
            when (reader.selectName(options)) {
                0 -> {
                    series = seriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series",
                            "series", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both a missing key and a JSON null are errors, so series is never null in the result.
        return SeriesCollectionResultDto(
                series = series ?: throw Util.missingProperty("series", "series", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeriesCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        seriesAdapter.toJson(writer, value_.series)
        writer.endObject()
    }

    /**
     * 47 is the exact string length: 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("SeriesCollectionResultDto").append(')')
    }
}
