/*
 * Converts SeriesEntryDto to and from a JSON object with keys id, name and release_number. Only id
 * is enforced: its absence or a JSON null throws, whereas name and release_number default to null
 * when absent or null. Keys outside these three are skipped.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesEntryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SeriesEntryDto>() {
    /**
     * Index order here fixes the when branches below: 0 is id, 1 is name, 2 is release_number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "release_number")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * javaObjectType resolves java.lang.Integer rather than the primitive int, so the adapter can
     * return null for a JSON null release_number.
     */
    private val releaseNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "releaseNumber")

    override fun fromJson(reader: JsonReader): SeriesEntryDto {
        var id: String? = null
        var name: String? = null
        var releaseNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                }
                2 -> {
                    // Example: "release_number":3 sets 3, and "release_number":null sets null
                    // without error.
                    releaseNumber = releaseNumberAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeriesEntryDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                releaseNumber = releaseNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: SeriesEntryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        // Written under the JSON key release_number, not the property name releaseNumber, to match
        // what fromJson reads.
        writer.name("release_number")
        releaseNumberAdapter.toJson(writer, value_.releaseNumber)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SeriesEntryDto").append(')')
    }
}
