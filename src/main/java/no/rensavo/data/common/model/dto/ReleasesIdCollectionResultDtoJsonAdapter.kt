/*
 * Maps a JSON object whose "releases" array holds ID entries onto
 * ReleasesIdCollectionResultDto.releasesIds, using the List<IdDto> adapter Moshi resolves for the
 * elements. Unknown keys are skipped while reading, and writing always produces exactly one key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleasesIdCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleasesIdCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    private val releasesIdsAdapter: JsonAdapter<List<IdDto>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            IdDto::class.java), emptySet(), "releasesIds")

    override fun fromJson(reader: JsonReader): ReleasesIdCollectionResultDto {
        var releasesIds: List<IdDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the Kotlin property releasesIds and the JSON key
                    // releases, since the two differ; a JSON null fails here.
                    releasesIds = releasesIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "releasesIds", "releases", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end of the object without the key fails with a missing-property error; an
        // empty array is accepted.
        return ReleasesIdCollectionResultDto(
                releasesIds = releasesIds ?: throw Util.missingProperty(
                        "releasesIds", "releases", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReleasesIdCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("releases")
        releasesIdsAdapter.toJson(writer, value_.releasesIds)
        writer.endObject()
    }

    /**
     * 51 is the exact length: 21 characters of prefix, 29 of class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("ReleasesIdCollectionResultDto").append(')')
    }
}
