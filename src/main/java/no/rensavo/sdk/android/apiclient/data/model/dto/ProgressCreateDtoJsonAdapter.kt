/*
 * Converts ProgressCreateDto to and from JSON with Moshi. The constructor looks up each delegate
 * adapter once, and both directions reuse them. One string adapter is shared by entity_type and
 * entity_id, and another by the two optional string keys. fromJson gathers values into nullable
 * locals in any key order, then checks that the three required keys arrived before it builds the
 * DTO. toJson writes all seven keys in a fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateTimeDto
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ProgressCreateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressCreateDto>() {
    /**
     * The position of each key in this list is the index selectName returns, so it must match the
     * when branches below: entity_type is 0 and reader_position_ratio is 6.
     */
    val options: JsonReader.Options = JsonReader.Options.of("entity_type", "entity_id", "changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityType")
    val changedAdapter: JsonAdapter<LocalDateTimeDto> = moshi.adapter(LocalDateTimeDto::class.java, emptySet(), "changed")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "positionType")
    /**
     * javaObjectType asks for the boxed Integer adapter, which reads and writes JSON null; the
     * primitive int adapter would reject a null.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun fromJson(reader: JsonReader): ProgressCreateDto {
        reader.beginObject()
        var entityType: kotlin.String? = null
        var entityId: kotlin.String? = null
        var changed: LocalDateTimeDto? = null
        var positionType: kotlin.String? = null
        var stopPosition: kotlin.Int? = null
        var positionSelector: kotlin.String? = null
        var positionRatio: kotlin.Float? = null
        while (reader.hasNext()) {
            // -1 means the key is not in options; a repeated key is read again, so its last value
            // wins.
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                 0 -> {
entityType = stringAdapter.fromJson(reader)
                    // A required key given as explicit JSON null fails here with unexpectedNull,
                    // while a key that never appears is caught after the loop with
                    // missingProperty.
                    if (entityType == null) {
                        throw Util.unexpectedNull("entityType", "entity_type", reader)
                    }

                }

                 1 -> {
entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entity_id", reader)
                    }

                }

                 2 -> {
changed = changedAdapter.fromJson(reader)
                    if (changed == null) {
                        throw Util.unexpectedNull("changed", "changed", reader)
                    }

                }

                 3 -> {
positionType = nullableStringAdapter.fromJson(reader)
                }

                 4 -> {
stopPosition = nullableIntAdapter.fromJson(reader)
                }

                 5 -> {
positionSelector = nullableStringAdapter.fromJson(reader)
                }

                 6 -> {
positionRatio = nullableFloatAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        reader.endObject()
        // These checks run only after endObject, once every key has been seen; an object holding
        // entity_id and changed but no entity_type throws here.
        if (entityType == null) {
            throw Util.missingProperty("entityType", "entity_type", reader)
        }
        if (entityId == null) {
            throw Util.missingProperty("entityId", "entity_id", reader)
        }
        if (changed == null) {
            throw Util.missingProperty("changed", "changed", reader)
        }
        return ProgressCreateDto(
            entityType = entityType,
            entityId = entityId,
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgressCreateDto?) {
        // Only real objects are written; a caller that may hold null has to wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_type")
        stringAdapter.toJson(writer, value.entityType)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("changed")
        changedAdapter.toJson(writer, value.changed)
        writer.name("position_type")
        // If the writer has serializeNulls off, a null here drops both the name and the value, so
        // the key is left out rather than written as null.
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
        // 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 17 for the class
        // name and 1 for the closing parenthesis.
        return buildString(
            39
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressCreateDto")
            this.append(')')
        }
    }

}
