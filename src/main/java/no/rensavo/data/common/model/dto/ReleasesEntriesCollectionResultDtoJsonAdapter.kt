/*
 * Converts between a JSON object holding a "releases" array and
 * ReleasesEntriesCollectionResultDto, handing each element to the ReleaseEntryDto adapter that
 * Moshi supplies. Reading walks the object's keys, keeps the array and skips every other key;
 * writing emits an object with that single key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleasesEntriesCollectionResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleasesEntriesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    /**
     * Built once per adapter for java.util.List parameterized with ReleaseEntryDto, so parsing of
     * each element goes to whatever adapter Moshi has for that type.
     */
    private val releasesAdapter: JsonAdapter<List<ReleaseEntryDto>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ReleaseEntryDto::class.java), emptySet(), "releases")

    override fun fromJson(reader: JsonReader): ReleasesEntriesCollectionResultDto {
        var releases: List<ReleaseEntryDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails immediately; if the key appears twice, the later
                    // array replaces the earlier one.
                    releases = releasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases",
                            "releases", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves releases null and fails here, while an empty array passes as an
        // empty list.
        return ReleasesEntriesCollectionResultDto(
                releases = releases ?: throw Util.missingProperty("releases", "releases", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReleasesEntriesCollectionResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("releases")
        releasesAdapter.toJson(writer, value_.releases)
        writer.endObject()
    }

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("ReleasesEntriesCollectionResultDto").append(')')
    }
}
