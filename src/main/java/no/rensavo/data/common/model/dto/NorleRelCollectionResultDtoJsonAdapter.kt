/*
 * Converts NorleRelCollectionResultDto to and from a JSON object holding one required "groups"
 * array. The list adapter built at construction hands each element to whatever adapter Moshi has
 * for NorleRelDto, so element parsing and its errors come from there. fromJson skips unknown keys,
 * rejects a null array as soon as it is read, and rejects a missing one after the object closes.
 * toJson writes the single key.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class NorleRelCollectionResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NorleRelCollectionResultDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "groups",
        )

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter for
     * NorleRelDto rather than for a raw list.
     */
    private val groupsAdapter: JsonAdapter<List<NorleRelDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NorleRelDto::class.java,
            ),
            emptySet(),
            "groups",
        )

    override fun fromJson(reader: JsonReader): NorleRelCollectionResultDto {
        var groups: List<NorleRelDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> groups =
                    this.groupsAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "groups",
                            "groups",
                            reader,
                        )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty groups list; only a null or absent
        // "groups" throws.
        return NorleRelCollectionResultDto(
            groups =
                groups ?: throw missingProperty(
                    "groups",
                    "groups",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NorleRelCollectionResultDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        this.groupsAdapter.toJson(writer, value.groups)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NorleRelCollectionResultDto)"
}
