/*
 * Reads and writes RatingDto as a JSON object with the keys id, entity_id, entity_type, value and
 * note, using Moshi's JsonReader and JsonWriter. Keys may come in any order, and unknown ones are
 * skipped. After the object closes, any of the four required fields still unset throws, and note
 * defaults to null. Writing emits all five keys in declaration order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RatingDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RatingDto>() {
    /**
     * Positions map to the when branches below: 0 id, 1 entity_id, 2 entity_type, 3 value, 4 note.
     * For example, a key named rating_id gives -1 and is skipped along with its value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("id", "entity_id", "entity_type", "value", "note")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "value")

    private val noteAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "note")

    override fun fromJson(reader: JsonReader): RatingDto {
        var id: String? = null
        var entityId: String? = null
        var entityType: String? = null
        var value: Int? = null
        var note: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The when needs no else, because selectName returns only -1 or an index below the
            // option count.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId", "entity_id", reader)
                2 -> entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType", "entity_type", reader)
                3 -> value = intAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                4 -> note = noteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run after endObject. So a body such as {"id":"r1","value":3} is consumed
        // fully and then fails on entityId, the first missing property checked.
        return RatingDto(
            id = id ?: throw missingProperty("id", "id", reader),
            entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
            entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
            value = value ?: throw missingProperty("value__", "value", reader),
            note = note,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RatingDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entity_type")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("note")
        noteAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    /**
     * Capacity 31 equals the 21 prefix characters, 9 for RatingDto and one for the closing paren.
     */
    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(").append("RatingDto").append(')')
        }
}
