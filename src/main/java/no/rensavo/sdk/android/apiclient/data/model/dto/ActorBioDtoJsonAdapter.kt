/*
 * Reads and writes ActorBioDto as a JSON object with the keys summary, content and url. Keys are
 * matched by their position in a prebuilt options list, and every value goes through one shared
 * String adapter. Reading tolerates unknown and missing keys. Writing always emits all three keys,
 * including those whose value is null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActorBioDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ActorBioDto>() {

    /**
     * The order of these keys sets the indices that selectName returns below: 0 is summary, 1 is
     * content and 2 is url.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary", "content", "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "summary")

    override fun toString(): String {
        val sb = StringBuilder(33)
        return sb.append("GeneratedJsonAdapter(ActorBioDto)").toString()
    }

    override fun fromJson(reader: JsonReader): ActorBioDto {
        reader.beginObject()
        var summary: String? = null
        var content: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> summary = stringAdapter.fromJson(reader)
                1 -> content = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1, and both its name and its value are skipped so the
                    // reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys that never appeared leave their fields null, so an empty object {} yields
        // ActorBioDto(null, null, null).
        return ActorBioDto(summary, content, url)
    }

    override fun toJson(writer: JsonWriter, value: ActorBioDto?) {
        if (value == null) {
            // Only a non-null object can be written here. Nullable writes need the adapter wrapped
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("summary")
        stringAdapter.toJson(writer, value.summary)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
