/*
 * Converts SingleReleaseGroupResultDto to and from a JSON object with the single required key
 * "group". The ReleaseGroupDto value is delegated to an adapter that Moshi supplies at
 * construction. Reading loops over every key, keeps only "group" and checks that it was present
 * once the object is closed; writing emits exactly that one key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleReleaseGroupResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleReleaseGroupResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group")
    /**
     * The empty annotation set asks for the unqualified ReleaseGroupDto adapter registered with
     * Moshi.
     */
    private val groupAdapter: JsonAdapter<ReleaseGroupDto> = moshi.adapter(ReleaseGroupDto::class.java, emptySet(), "group")

    override fun fromJson(reader: JsonReader): SingleReleaseGroupResultDto {
        var group: ReleaseGroupDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> group = groupAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("group", "group", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleReleaseGroupResultDto(group = group ?: throw Util.missingProperty("group", "group", reader))
    }

    override fun toJson(writer: JsonWriter, value: SingleReleaseGroupResultDto?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("group")
        groupAdapter.toJson(writer, value.group)
        writer.endObject()
    }

    /**
     * 49 fits "GeneratedJsonAdapter(" (21 characters), the 27-character class name and ")"
     * exactly, so the builder never has to grow.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("SingleReleaseGroupResultDto").append(')') }
}
