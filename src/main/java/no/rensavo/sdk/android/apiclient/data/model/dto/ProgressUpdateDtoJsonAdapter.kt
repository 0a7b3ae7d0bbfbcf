/*
 * Converts ProgressUpdateDto to and from JSON with Moshi; only changed is required, and the four
 * position keys are optional. Delegate adapters come from Moshi once, in the constructor. There is
 * no non-null string adapter because this type has no required string key. fromJson reads keys in
 * any order and checks changed after the object closes. toJson writes the five keys in a fixed
 * order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateTimeDto
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ProgressUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressUpdateDto>() {
    /**
     * The index in this list is what selectName returns, so changed is 0 and reader_position_ratio
     * is 4, matching the when branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    val changedAdapter: JsonAdapter<LocalDateTimeDto> = moshi.adapter(LocalDateTimeDto::class.java, emptySet(), "changed")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "positionType")
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun fromJson(reader: JsonReader): ProgressUpdateDto {
        reader.beginObject()
        var changed: LocalDateTimeDto? = null
        var positionType: kotlin.String? = null
        var stopPosition: kotlin.Int? = null
        var positionSelector: kotlin.String? = null
        var positionRatio: kotlin.Float? = null
        while (reader.hasNext()) {
            // -1 marks an unknown key, which is skipped together with its value; a repeated known
            // key overwrites what was read before.
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                 0 -> {
changed = changedAdapter.fromJson(reader)
                    // changed given as JSON null fails here, whereas an object like
                    // {"position_type":null} with no changed key fails after the loop with
                    // missingProperty.
                    if (changed == null) {
                        throw Util.unexpectedNull("changed", "changed", reader)
                    }

                }

                 1 -> {
positionType = nullableStringAdapter.fromJson(reader)
                }

                 2 -> {
stopPosition = nullableIntAdapter.fromJson(reader)
                }

                 3 -> {
positionSelector = nullableStringAdapter.fromJson(reader)
                }

                 4 -> {
positionRatio = nullableFloatAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        reader.endObject()
        if (changed == null) {
            throw Util.missingProperty("changed", "changed", reader)
        }
        return ProgressUpdateDto(
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgressUpdateDto?) {
        // Only non-null values can be written; wrap this adapter with nullSafe() where a null
        // update may be passed.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changed")
        changedAdapter.toJson(writer, value.changed)
        writer.name("position_type")
        // Under a writer with serializeNulls off, a null optional value is omitted together with
        // its key.
        nullableStringAdapter.toJson(writer, value.positionType)
        writer.name("stop_position")
        nullableIntAdapter.toJson(writer, value.stopPosition)
        writer.name("reader_position_selector")
        nullableStringAdapter.toJson(writer, value.positionSelector)
        writer.name("reader_position_ratio")
        nullableFloatAdapter.toJson(writer, value.positionRatio)
        writer.endObject()
    }

    override fun toString(): String {
        // 39 fits the result exactly: 21 for the prefix, 17 for ProgressUpdateDto and 1 for the
        // parenthesis.
        return buildString(
            39
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressUpdateDto")
            this.append(')')
        }
    }

}
