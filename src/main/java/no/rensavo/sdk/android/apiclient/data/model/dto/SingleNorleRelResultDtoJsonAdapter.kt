/*
 * Encodes and decodes SingleNorleRelResultDto, whose single required NorleRelDto sits under the
 * JSON key "group". A NorleRelDto adapter obtained from Moshi does the nested work. This adapter
 * only locates the key, skips anything else, and requires that the value is present and non-null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SingleNorleRelResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<SingleNorleRelResultDto>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("group")
    private val groupAdapter: com.squareup.moshi.JsonAdapter<NorleRelDto> = moshi.adapter<NorleRelDto>(NorleRelDto::class.java, emptySet(), "group")

    /**
     * Capacity 48 is only an initial size for the builder; the appended text is 45 characters.
     */
    override fun toString(): kotlin.String = kotlin.text.buildString(48) {
        append("GeneratedJsonAdapter(").append("SingleNorleRelResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SingleNorleRelResultDto {
        var group: NorleRelDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // When "group" occurs twice, the later value overwrites the earlier one.
                    group = groupAdapter.fromJson(reader)
                    if (group == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("group", "group", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {"other": 1} leaves group null and ends in the throw here.
        return SingleNorleRelResultDto(
            group = group ?: throw com.squareup.moshi.internal.Util.missingProperty("group", "group", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SingleNorleRelResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has exactly one key, "group", whatever keys the input contained.
        writer.beginObject()
        writer.name("group")
        groupAdapter.toJson(writer, value_.group)
        writer.endObject()
    }
}
