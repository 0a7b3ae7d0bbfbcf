/*
 * Converts the two-field JSON body {value, note} to and from RatingUpdateDto with Moshi's
 * streaming reader and writer. When reading, value must be present and non-null, while note may be
 * null or absent; unrecognised keys are skipped. Writing always emits value and then note.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RatingUpdateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RatingUpdateDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("value", "note")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "value")

    private val noteAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "note")

    override fun fromJson(reader: JsonReader): RatingUpdateDto {
        var value: Int? = null
        var note: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated value key keeps the last one read, and a JSON null for it throws
                // before the object is finished.
                0 -> value = intAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                1 -> note = noteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With input {"note":"ok"} the loop fills only note, so this step throws missingProperty
        // for value.
        return RatingUpdateDto(
            value = value ?: throw missingProperty("value__", "value", reader),
            note = note,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RatingUpdateDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("note")
        noteAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    /**
     * Capacity 37 fits the result exactly: 21 prefix characters, 15 for the type name and one
     * paren.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RatingUpdateDto").append(')')
        }
}
