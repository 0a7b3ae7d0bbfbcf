/*
 * Reads and writes BannerDto as a JSON object in which "id" is the only required key. Each field
 * gets an adapter from the injected Moshi instance at construction, with parameterized types built
 * for the image map and the overlay list. fromJson fills local variables as names appear, skips
 * unknown ones and checks id only after the object closes. toJson writes all six names in a fixed
 * order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import releasedata.BannerLinkDto

internal class BannerDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BannerDto>() {
    /**
     * The index of each name here is what selectName returns and what the when branches below
     * match on, from 0 for "id" to 5 for "overlays".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "subtitle",
            "title",
            "link",
            "image",
            "overlays",
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val subtitleAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "subtitle",
        )

    private val linkAdapter: JsonAdapter<BannerLinkDto> =
        moshi.adapter(
            BannerLinkDto::class.java,
            emptySet(),
            "link",
        )

    /**
     * Types.newParameterizedType keeps the String to String type arguments, so Moshi supplies a
     * map adapter whose keys and values are both read as strings.
     */
    private val imageAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "image",
        )

    private val overlaysAdapter: JsonAdapter<List<BannerOverlayDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BannerOverlayDto::class.java,
            ),
            emptySet(),
            "overlays",
        )

    override fun fromJson(reader: JsonReader): BannerDto {
        var id: String? = null
        var subtitle: String? = null
        var title: String? = null
        var link: BannerLinkDto? = null
        var image: Map<String, String>? = null
        var overlays: List<BannerOverlayDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null id is rejected as soon as it is read, while the optional fields below
                // take whatever their adapter returns, including null.
                0 -> {
                    id =
                        this.idAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
                1 -> subtitle = this.subtitleAdapter.fromJson(reader)
                // Title shares the String adapter created for subtitle; both fields are plain
                // strings, so one adapter serves either.
                2 -> title = this.subtitleAdapter.fromJson(reader)
                3 -> link = this.linkAdapter.fromJson(reader)
                4 -> image = this.imageAdapter.fromJson(reader)
                5 -> overlays = this.overlaysAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id is checked for absence, so a payload such as {"id": "b1"} yields a banner whose
        // other five fields are null.
        return BannerDto(
            id =
                id ?: throw missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            subtitle = subtitle,
            title = title,
            link = link,
            image = image,
            overlays = overlays,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: BannerDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are passed to their adapters unchanged rather than skipped here; whether
        // their key then appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.name("subtitle")
        this.subtitleAdapter.toJson(writer, value.subtitle)
        writer.name("title")
        this.subtitleAdapter.toJson(writer, value.title)
        writer.name("link")
        this.linkAdapter.toJson(writer, value.link)
        writer.name("image")
        this.imageAdapter.toJson(writer, value.image)
        writer.name("overlays")
        this.overlaysAdapter.toJson(writer, value.overlays)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerDto)"
}
