/*
 * Maps SingleRadioProgramResultDto to and from a JSON object whose required key "program" carries
 * a RadioProgramDto. In both directions that value is delegated to one nested adapter obtained
 * from Moshi. Unknown keys are skipped while reading, and a missing or null program raises an
 * error instead of producing a result.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SingleRadioProgramResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SingleRadioProgramResultDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("program")
    private val programAdapter: JsonAdapter<RadioProgramDto> = moshi.adapter(RadioProgramDto::class.java, emptySet(), "program")
    override fun fromJson(reader: JsonReader): SingleRadioProgramResultDto {
        var program: RadioProgramDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> program = programAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program", "program", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SingleRadioProgramResultDto(program = program ?: throw Util.missingProperty("program", "program", reader))
    }

    override fun toJson(writer: JsonWriter, value: SingleRadioProgramResultDto?) {
        // A null value is rejected outright; callers that may pass null must use nullSafe(), which
        // writes JSON null instead.
        if (value == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("program")
        programAdapter.toJson(writer, value.program)
        writer.endObject()
    }

    /**
     * 49 is 21 prefix characters, plus 27 for the class name, plus 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("SingleRadioProgramResultDto").append(')') }
}
