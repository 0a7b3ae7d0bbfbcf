/*
 * Maps JSON objects keyed entity_id, entity_type, value and note to and from RatingCreateDto
 * through Moshi's streaming API. fromJson gathers fields in any order into nullable locals. Only
 * after endObject does it check that the three required ones were present; note stays optional.
 * toJson writes all four keys in a fixed order, note included. Adapters for String, primitive int
 * and nullable String are looked up once from the supplied Moshi instance.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class RatingCreateDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RatingCreateDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options
            .of("entity_id", "entity_type", "value", "note")

    /**
     * One String adapter serves both entity_id and entity_type, since both fields share the type
     * and carry no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "entityId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "value")

    private val noteAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "note")

    override fun fromJson(reader: JsonReader): RatingCreateDto {
        var entityId: String? = null
        var entityType: String? = null
        var value: Int? = null
        var note: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId", "entity_id", reader)
                1 -> entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType", "entity_type", reader)
                2 -> value = intAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                // note gets no null check, so a JSON null and an absent key both leave it null.
                3 -> note = noteAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RatingCreateDto(
            entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
            entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
            value = value ?: throw missingProperty("value__", "value", reader),
            note = note,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RatingCreateDto?,
    ) {
        // A null DTO is rejected here rather than written as JSON null; a caller that needs null
        // output wraps this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entity_type")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        // The note key is always named; whether a null note appears as null or is dropped depends
        // on the writer's serializeNulls setting.
        writer.name("note")
        noteAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("RatingCreateDto").append(')')
        }
}
