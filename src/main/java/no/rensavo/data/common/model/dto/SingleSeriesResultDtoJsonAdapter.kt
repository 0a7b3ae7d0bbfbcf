/*
 * Converts between JSON and SingleSeriesResultDto by reading or writing an object whose one known
 * key, "series", holds a SeriesDto that Moshi's SeriesDto adapter converts. fromJson keeps
 * whatever it has read in a local variable until endObject and only then checks it. Unknown keys
 * are skipped, and null or absent values throw.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * @JsonClass(generateAdapter = true)
 * data class SingleSeriesResultDto(
 *     @Json(name = "series") val series: SeriesDto,
 * )
 * ```
 */
class SingleSeriesResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleSeriesResultDto>() {
    /**
     * selectName returns 0 for "series" and -1 for every other key, and the when block branches on
     * that index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("series")

    private val seriesAdapter: JsonAdapter<no.rensavo.data.common.model.dto.SeriesDto> = moshi.adapter(
        no.rensavo.data.common.model.dto.SeriesDto::class.java,
        emptySet(), "series"
    )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.SingleSeriesResultDto? {
        var series: no.rensavo.data.common.model.dto.SeriesDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the inner adapter returns null for a JSON null, this throws an
                // unexpected-null error that names "series".
                0 -> series = seriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs after endObject, so an object such as {"other":1} is read in full before the
        // missing-property error is thrown.
        return no.rensavo.data.common.model.dto.SingleSeriesResultDto(
            series = series
                    ?: throw Util.missingProperty("series", "series", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.SingleSeriesResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series")
        seriesAdapter.toJson(writer, value_.series)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 43 = 21 for "GeneratedJsonAdapter(" + 21 for "SingleSeriesResultDto" + 1 for ")".
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("SingleSeriesResultDto")
            append(')')
        }
    }
}
