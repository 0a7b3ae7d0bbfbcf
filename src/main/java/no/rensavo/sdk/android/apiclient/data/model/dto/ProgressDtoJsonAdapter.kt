/*
 * Converts ProgressDto to and from JSON with Moshi, following the same pattern as the create
 * adapter but with a leading required id. Delegate adapters are looked up once in the constructor.
 * One string adapter serves id, entity_type and entity_id, and another serves position_type and
 * reader_position_selector. fromJson fills nullable locals in any key order and then demands all
 * four required keys. toJson emits the eight keys in a fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateTimeDto
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ProgressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgressDto>() {
    /**
     * selectName returns the position in this list, so id is 0 and every other key sits one index
     * higher than in the create adapter; the when branches below depend on this order.
     */
    val options: JsonReader.Options = JsonReader.Options.of("id", "entity_type", "entity_id", "changed", "position_type", "stop_position", "reader_position_selector", "reader_position_ratio")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val changedAdapter: JsonAdapter<LocalDateTimeDto> = moshi.adapter(LocalDateTimeDto::class.java, emptySet(), "changed")
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "positionType")
    /**
     * The boxed Integer and Float adapters obtained through javaObjectType accept JSON null, which
     * the primitive adapters would reject.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stopPosition")
    val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "positionRatio")
    override fun fromJson(reader: JsonReader): ProgressDto {
        reader.beginObject()
        var id: kotlin.String? = null
        var entityType: kotlin.String? = null
        var entityId: kotlin.String? = null
        var changed: LocalDateTimeDto? = null
        var positionType: kotlin.String? = null
        var stopPosition: kotlin.Int? = null
        var positionSelector: kotlin.String? = null
        var positionRatio: kotlin.Float? = null
        while (reader.hasNext()) {
            // Keys may arrive in any order; a duplicate key is read again and overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }

                 0 -> {
id = stringAdapter.fromJson(reader)
                    // A required key present with JSON null fails at once via unexpectedNull
                    // instead of being left for the missing-key checks after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }

                }

                 1 -> {
entityType = stringAdapter.fromJson(reader)
                    if (entityType == null) {
                        throw Util.unexpectedNull("entityType", "entity_type", reader)
                    }

                }

                 2 -> {
entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entity_id", reader)
                    }

                }

                 3 -> {
changed = changedAdapter.fromJson(reader)
                    if (changed == null) {
                        throw Util.unexpectedNull("changed", "changed", reader)
                    }

                }

                 4 -> {
positionType = nullableStringAdapter.fromJson(reader)
                }

                 5 -> {
// A JSON number that does not fit an Int, such as 2.5, makes the Int adapter throw rather than
// round.
stopPosition = nullableIntAdapter.fromJson(reader)
                }

                 6 -> {
positionSelector = nullableStringAdapter.fromJson(reader)
                }

                 7 -> {
positionRatio = nullableFloatAdapter.fromJson(reader)
                }
                else -> Unit
            }
        }
        reader.endObject()
        // These four checks run in declaration order, so when several required keys are absent the
        // error names the first one, id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (entityType == null) {
            throw Util.missingProperty("entityType", "entity_type", reader)
        }
        if (entityId == null) {
            throw Util.missingProperty("entityId", "entity_id", reader)
        }
        if (changed == null) {
            throw Util.missingProperty("changed", "changed", reader)
        }
        return ProgressDto(
            id = id,
            entityType = entityType,
            entityId = entityId,
            changed = changed,
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgressDto?) {
        if (value == null) {
            // Only real objects are written; callers holding a possibly null ProgressDto must wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("entity_type")
        stringAdapter.toJson(writer, value.entityType)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("changed")
        changedAdapter.toJson(writer, value.changed)
        writer.name("position_type")
        // With serializeNulls off on the writer, each null optional property is skipped along with
        // its name instead of being written as null.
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
        // 33 matches the result exactly: 21 characters of prefix, 11 for ProgressDto and 1 for the
        // closing parenthesis.
        return buildString(
            33
        ) {
            this.append("GeneratedJsonAdapter(")
            this.append("ProgressDto")
            this.append(')')
        }
    }

}
