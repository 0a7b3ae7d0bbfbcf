/*
 * Converts between JSON and SingleReleaseResultDto, whose one field is a ReleaseDto kept under the
 * key "release". fromJson walks the object's keys, hands the "release" value to the ReleaseDto
 * adapter fetched from Moshi when this adapter is built, and creates the result only after the
 * object closes; toJson writes that single key back through the same adapter.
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
 * data class SingleReleaseResultDto(
 *     @Json(name = "release") val release: ReleaseDto,
 * )
 * ```
 */
class SingleReleaseResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleReleaseResultDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("release")

    private val releaseAdapter: JsonAdapter<no.rensavo.data.common.model.dto.ReleaseDto> = moshi.adapter(
        no.rensavo.data.common.model.dto.ReleaseDto::class.java,
        emptySet(), "release"
    )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.SingleReleaseResultDto? {
        var release: no.rensavo.data.common.model.dto.ReleaseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once, and a repeated "release" key overwrites the
                // earlier value, so the last one wins.
                0 -> release = releaseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("release", "release", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave its value
                    // to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "release" key, such as {}, arrives here with release still null and
        // throws a missing-property error rather than building a partial result.
        return no.rensavo.data.common.model.dto.SingleReleaseResultDto(
            release = release ?: throw Util.missingProperty("release", "release", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.SingleReleaseResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("release")
        releaseAdapter.toJson(writer, value_.release)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for the class name and 1 for
        // the closing parenthesis.
        return buildString(44) {
            append("GeneratedJsonAdapter(").append("SingleReleaseResultDto")
            append(')')
        }
    }
}
