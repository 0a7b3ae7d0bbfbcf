/*
 * Converts between JSON and TrackDto, which has four keys: "id", "duration", "title" and
 * "release". fromJson keeps each field in a nullable local, fills it when selectName matches that
 * key's index, and after endObject requires id, duration and title but lets release stay null. One
 * String adapter serves both id and title. toJson always writes all four keys in the same order as
 * the options.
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
 * data class TrackDto(
 *     @Json(name = "id") val id: String,
 *     @Json(name = "duration") val duration: Int,
 *     @Json(name = "title") val title: String,
 *     @Json(name = "release") val release: ReleaseDto?,
 * )
 * ```
 */
class TrackDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TrackDto>() {
    /**
     * The index of each name is the branch number in fromJson: id 0, duration 1, title 2, release
     * 3, and any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "duration", "title", "release")

    /**
     * The same String adapter is used for both "id" and "title", and the "id" argument only labels
     * it for Moshi's lookup diagnostics.
     */
    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter(
        kotlin.String::class.java,
        emptySet(), "id"
    )

    private val intAdapter: JsonAdapter<kotlin.Int> = moshi.adapter(
        kotlin.Int::class.java,
        emptySet(), "duration"
    )

    private val releaseAdapter: JsonAdapter<no.rensavo.data.common.model.dto.ReleaseDto?> = moshi.adapter(
        no.rensavo.data.common.model.dto.ReleaseDto::class.java,
        emptySet(), "release"
    )

    override fun fromJson(reader: JsonReader): no.rensavo.data.common.model.dto.TrackDto? {
        var id: kotlin.String? = null
        var duration: kotlin.Int? = null
        var title: kotlin.String? = null
        var release: no.rensavo.data.common.model.dto.ReleaseDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Duration is read as an Int, and a JSON null throws an unexpected-null error that
                // names "duration".
                1 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // Unlike the other three keys, nothing checks for null here, so a null read for
                // "release" is kept as it is.
                3 -> release = releaseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "id", "duration" or "title" never appeared, the first null among them, checked in
        // that order, throws a missing-property error, while an absent "release" gives null.
        return no.rensavo.data.common.model.dto.TrackDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            release = release
        )
    }

    override fun toJson(writer: JsonWriter, value_: no.rensavo.data.common.model.dto.TrackDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        // "release" is written even when it is null, and the release adapter is handed that null.
        writer.name("release")
        releaseAdapter.toJson(writer, value_.release)
        writer.endObject()
    }

    override fun toString(): kotlin.String {
        // 30 = 21 + 8 for "TrackDto" + 1.
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("TrackDto")
            append(')')
        }
    }
}
