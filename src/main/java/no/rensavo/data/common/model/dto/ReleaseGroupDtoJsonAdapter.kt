/*
 * Maps ReleaseGroupDto to and from a JSON object with keys id, name, description, releases and
 * image. Delegates for String, List<ReleaseDto> and Map<String, String> are looked up once from
 * the given Moshi. Each release element is handled by the adapter Moshi holds for ReleaseDto, so
 * an error inside one release fails the whole group. fromJson gathers members in any order, skips
 * unknown keys and requires id and name. toJson writes all five members in options order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseGroupDto>() {

    /**
     * A key's position here is the index matched in fromJson: 0 id, 1 name, 2 description, 3
     * releases, 4 image.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "releases",
        "image",
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * A nullable String delegate, kept apart from stringAdapter, so description can come back as
     * null without failing.
     */
    val descriptionAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    val releasesAdapter: JsonAdapter<List<ReleaseDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ReleaseDto::class.java,
        ),
        emptySet(),
        "releases",
    )

    /**
     * Decodes image as a flat map of string keys to string values; for example {"small":"a.jpg"}
     * gives one entry.
     */
    val imageAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java,
        ),
        emptySet(),
        "image",
    )

    override fun fromJson(reader: JsonReader): ReleaseGroupDto {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var releases: List<ReleaseDto>? = null
        var image: Map<String, String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present but null id or name is rejected at once, before any later keys are
                    // read.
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
                    description = descriptionAdapter.fromJson(reader)
                }

                // A JSON null for releases stays null, while [] yields an empty list.
                3 -> {
                    releases = releasesAdapter.fromJson(reader)
                }

                4 -> {
                    image = imageAdapter.fromJson(reader)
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
        // Only a key that never appeared reaches these checks, and id is tested before name.
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        return ReleaseGroupDto(
            id = id, name = name,
            description = description, releases = releases,
            image = image
        )
    }

    /**
     * Writes the same five names that fromJson matches, so its output can be read back by
     * fromJson.
     */
    override fun toJson(writer: JsonWriter, value: ReleaseGroupDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        writer.name("releases")
        releasesAdapter.toJson(writer, value.releases)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    override fun toString(): String {
        // 37 is the exact length: 21 for the prefix, 15 for "ReleaseGroupDto" and 1 for ')'.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("ReleaseGroupDto")
            append(')')
        }
    }
}
