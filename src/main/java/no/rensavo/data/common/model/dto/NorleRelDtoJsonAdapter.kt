/*
 * Converts NorleRelDto to and from a JSON object with required "id" and "name" strings and an
 * optional "banners" array. The String adapter and a list adapter for BannerDto come from the
 * Moshi instance at construction. fromJson reads keys in any order, skips unknown ones, rejects a
 * null id or name as soon as it is read, and rejects an absent one after the object closes. toJson
 * writes id, name and banners in that order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class NorleRelDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NorleRelDto>() {
    /**
     * Each position gives the selectName result matched below: 0 is "id", 1 is "name" and 2 is
     * "banners".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "banners",
        )

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val bannersAdapter: JsonAdapter<List<BannerDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                BannerDto::class.java,
            ),
            emptySet(),
            "banners",
        )

    override fun fromJson(reader: JsonReader): NorleRelDto {
        var id: String? = null
        var name: String? = null
        var banners: List<BannerDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        this.idAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
                // Name is read with the String adapter created for id; the two keys differ only in
                // the label passed to unexpectedNull.
                1 -> {
                    name =
                        this.idAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "name",
                            "name",
                            reader,
                        )
                }
                // Banners may be null or absent without error, so {"id": "g1", "name": "Top"}
                // yields a group whose banners is null.
                2 -> banners = this.bannersAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run in constructor argument order, so an object that lacks both
        // id and name reports id.
        return NorleRelDto(
            id =
                id ?: throw missingProperty(
                    "id",
                    "id",
                    reader,
                ),
            name =
                name ?: throw missingProperty(
                    "name",
                    "name",
                    reader,
                ),
            banners = banners,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NorleRelDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value.id)
        writer.name("name")
        this.idAdapter.toJson(writer, value.name)
        writer.name("banners")
        this.bannersAdapter.toJson(writer, value.banners)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NorleRelDto)"
}
