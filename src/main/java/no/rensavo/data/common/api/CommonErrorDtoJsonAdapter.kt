/*
 * Moshi adapter that reads and writes CommonErrorDto by hand. Reading matches keys against a fixed
 * options table, skips unknown keys, and rejects null or missing fields with Moshi errors. Writing
 * emits both fields in a fixed order and refuses a null value.
 */
package no.rensavo.data.common.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommonErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CommonErrorDto>() {
    /**
     * The index order here sets what selectName returns: 0 is error and 1 is error_description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("error", "error_description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    override fun fromJson(reader: JsonReader): CommonErrorDto = reader.run {
        beginObject()
        var error: String? = null
        var errorDescription: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // An explicit JSON null fails at once, and a key seen twice keeps its last value.
                0 -> error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
                1 -> errorDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorDescription", "error_description", reader)
                -1 -> {
                    // selectName leaves an unknown name unconsumed and returns -1, so both the
                    // name and its value must be skipped for parsing to continue.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // Absent keys are reported only after the whole object has been consumed.
        return CommonErrorDto(
            error = error ?: throw Util.missingProperty("error", "error", reader),
            errorDescription = errorDescription ?: throw Util.missingProperty("errorDescription", "error_description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CommonErrorDto?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("error")
        stringAdapter.toJson(writer, value.error)
        name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)
        endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CommonErrorDto)"
}
