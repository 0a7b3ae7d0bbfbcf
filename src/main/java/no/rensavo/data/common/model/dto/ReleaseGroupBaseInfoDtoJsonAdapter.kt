/*
 * Maps ReleaseGroupBaseInfoDto to and from a JSON object with keys id, name and releases. One
 * String delegate serves both required members. A List<ReleaseEntryDto> delegate handles releases,
 * so each entry goes through the ReleaseEntryDto adapter held by the same Moshi. fromJson accepts
 * keys in any order and ignores extra keys, then checks the required pair once the object is
 * closed.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseGroupBaseInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseGroupBaseInfoDto>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "releases",
    )

    /**
     * Used for both id and name; the "id" argument only labels the lookup.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    val releasesAdapter: JsonAdapter<List<ReleaseEntryDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ReleaseEntryDto::class.java,
        ),
        emptySet(),
        "releases",
    )

    override fun fromJson(reader: JsonReader): ReleaseGroupBaseInfoDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var releases: List<ReleaseEntryDto>? = null
        while (reader.hasNext()) {
            // Indices follow the options order: 0 is id, 1 is name, 2 is releases.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                    }
                }

                2 -> {
                    // releases may be null or absent and then stays null; an empty array gives an
                    // empty list.
                    releases = releasesAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        // Reached only when no name key was seen, for example {"id":"g1"}. id is checked first, so
        // an object missing both keys reports id.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return ReleaseGroupBaseInfoDto(
            id = id,
            name = name,
            releases = releases,
        )
    }

    override fun toJson(writer: JsonWriter, value: ReleaseGroupBaseInfoDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("releases")
        // releases is passed to the nullable list delegate even when it is null. The writer's
        // serializeNulls setting decides whether that member appears.
        releasesAdapter.toJson(writer, value.releases)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is the exact length: 21 for the prefix, 23 for "ReleaseGroupBaseInfoDto" and 1 for
        // ')'.
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("ReleaseGroupBaseInfoDto")
            append(')')
        }
    }
}
