/*
 * Handles JSON for SinglePartnerLoginContextResultDto, an object with one required key, "context".
 * Parsing stores the value produced by a PartnerLoginContextDto adapter taken from Moshi and skips
 * unrelated keys. It raises an error if context is null or never appears. Serialization writes
 * back just that one key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

class SinglePartnerLoginContextResultDtoJsonAdapter(moshi: com.squareup.moshi.Moshi) :
    com.squareup.moshi.JsonAdapter<SinglePartnerLoginContextResultDto>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("context")
    private val contextAdapter: com.squareup.moshi.JsonAdapter<PartnerLoginContextDto> =
        moshi.adapter<PartnerLoginContextDto>(PartnerLoginContextDto::class.java, emptySet(), "context")

    /**
     * 56 = 21 + 34 + 1, the exact length of the returned label.
     */
    override fun toString(): kotlin.String = kotlin.text.buildString(56) {
        append("GeneratedJsonAdapter(").append("SinglePartnerLoginContextResultDto").append(')')
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SinglePartnerLoginContextResultDto {
        var context: PartnerLoginContextDto? = null
        // beginObject fails if the current token is not an object, such as an array or a bare
        // string.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    context = contextAdapter.fromJson(reader)
                    if (context == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("context", "context", reader)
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
        // The elvis branch covers an absent key; the earlier check already rejected an explicit
        // null.
        return SinglePartnerLoginContextResultDto(
            context = context ?: throw com.squareup.moshi.internal.Util.missingProperty("context", "context", reader)    )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SinglePartnerLoginContextResultDto?) {
        if (value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("context")
        // contextAdapter writes the nested object's fields between the name and endObject.
        contextAdapter.toJson(writer, value_.context)
        writer.endObject()
    }
}
