/*
 * Handles JSON for SingleReleaseGroupWithReleasesResultDto, whose only key "group" holds a
 * ReleaseGroupWithReleasesDto rather than a plain ReleaseGroupDto, even though both result types
 * use the same key name. A nested adapter from Moshi parses and writes that value. Other keys are
 * skipped, and a missing or null group stops parsing.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleReleaseGroupWithReleasesResultDtoJsonAdapter(moshi: Moshi): JsonAdapter<SingleReleaseGroupWithReleasesResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group")
    private val groupAdapter: JsonAdapter<ReleaseGroupWithReleasesDto> = moshi.adapter(
        ReleaseGroupWithReleasesDto::class.java,
        emptySet(),
        "group"
    )

    override fun fromJson(reader: JsonReader): SingleReleaseGroupWithReleasesResultDto {
        var group: ReleaseGroupWithReleasesDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> group =
                    groupAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "group",
                        "group",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence check runs after endObject, so an object such as {"other":1} is read to its
        // end before missingProperty is thrown.
        return SingleReleaseGroupWithReleasesResultDto(group = group ?: throw Util.missingProperty(
            "group",
            "group",
            reader
        ))
    }

    /**
     * Writes {"group": ...}; the content of the value comes entirely from the nested adapter.
     */
    override fun toJson(writer: JsonWriter, value: SingleReleaseGroupWithReleasesResultDto?) {
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("group")
        groupAdapter.toJson(writer, value.group)
        writer.endObject()
    }

    /**
     * 61 is 21 prefix characters, plus 39 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(61) { append("GeneratedJsonAdapter(").append("SingleReleaseGroupWithReleasesResultDto").append(')') }
}
