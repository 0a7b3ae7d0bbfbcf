/*
 * Maps ReleaseIdDto to and from a JSON object keyed "release_id", using Moshi's String adapter for
 * the value. Unknown keys are skipped. A missing or null id makes fromJson throw.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReleaseIdDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseIdDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("release_id")

    /**
     * The field name given here is the Kotlin property; the error calls below pair it with the
     * JSON key "release_id".
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "releaseId")

    public override fun fromJson(reader: JsonReader): ReleaseIdDto {
        var releaseId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                // For {"release_id":null} this throws unexpectedNull, while {"release_id":"a"}
                // stores "a".
                0 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId",
                    "release_id", reader)
            }
        }
        reader.endObject()
        // releaseId can be null here only when the key was never seen, so this throw signals an
        // absent key rather than a null value.
        return ReleaseIdDto(releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id",
            reader))
    }

    public override fun toJson(writer: JsonWriter, `value_`: ReleaseIdDto?) {
        if (`value_` == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("release_id")
        stringAdapter.toJson(writer, `value_`.releaseId)
        writer.endObject()
    }

    public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(ReleaseIdDto)") }
}
