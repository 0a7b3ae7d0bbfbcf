/*
 * Converts ReleasesCollectionResultDto to and from a JSON object keyed "releases", with the list
 * handled by a List<ReleaseDto> adapter from Moshi. Unknown keys are skipped. A null or absent
 * list makes fromJson throw, and toJson writes only this key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleasesCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReleasesCollectionResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("releases")

    private val releasesAdapter: JsonAdapter<List<ReleaseDto>> = moshi.adapter<List<ReleaseDto>>(Types.newParameterizedType(
        List::class.java, ReleaseDto::class.java), emptySet(), "releases")

    public override fun fromJson(reader: JsonReader): ReleasesCollectionResultDto {
        var releases: List<ReleaseDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null throws unexpectedNull immediately; a repeated key overwrites
                // the earlier list.
                0 -> releases = releasesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releases",
                    "releases", reader)
            }
        }
        reader.endObject()
        // A null value here means the key never appeared, as with {"x":[]}, so a missing-property
        // error is raised.
        return ReleasesCollectionResultDto(releases = releases ?:
            throw Util.missingProperty("releases", "releases", reader))
    }

    public override fun toJson(writer: JsonWriter, `value_`: ReleasesCollectionResultDto?) {
        if (`value_` == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("releases")
        releasesAdapter.toJson(writer, `value_`.releases)
        writer.endObject()
    }

    /**
     * The capacity of 49 is the exact length of the appended text.
     */
    public override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(ReleasesCollectionResultDto)")
    }
}
