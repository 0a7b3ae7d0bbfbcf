/*
 * Reads and writes BookmarkMutationDto JSON with Moshi: the seven bookmark fields a client sends,
 * without id and added. The constructor looks up adapters once, and both directions share them.
 * fromJson gathers keys in any order and builds the object after the closing brace, and toJson
 * writes the seven keys in a fixed order. entity_type and entity_id must be present and non-null.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookmarkMutationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkMutationDto>() {
    /**
     * These indices drive the when in fromJson: entity_type is 0 and reader_position_ratio is 6.
     * Because id and added are not listed, a body that carries them, such as a full bookmark,
     * still parses, and both keys are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity_type", "entity_id", "note", "position_type", "position", "reader_position_selector", "reader_position_ratio")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")

    /**
     * The boxed Integer and Float classes make these adapters return null for a JSON null instead
     * of failing, which keeps position and reader_position_ratio optional.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "readerPositionRatio")

    override fun fromJson(reader: JsonReader): BookmarkMutationDto {
        var entityType: String? = null
        var entityId: String? = null
        var note: String? = null
        var positionType: String? = null
        var position: Int? = null
        var readerPositionSelector: String? = null
        var readerPositionRatio: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for entity_type or entity_id throws here, naming the property
                // and the JSON key.
                0 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType", "entity_type", reader)
                1 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId", "entity_id", reader)
                2 -> note = nullableStringAdapter.fromJson(reader)
                3 -> positionType = nullableStringAdapter.fromJson(reader)
                4 -> position = nullableIntAdapter.fromJson(reader)
                5 -> readerPositionSelector = nullableStringAdapter.fromJson(reader)
                6 -> readerPositionRatio = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name has to be skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws after endObject; with duplicate keys the last
        // value wins.
        return BookmarkMutationDto(
            entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
            entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
            note = note,
            positionType = positionType,
            position = position,
            readerPositionSelector = readerPositionSelector,
            readerPositionRatio = readerPositionRatio
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkMutationDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_type")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        // Optional nulls go to the writer too, which writes null or drops the key according to its
        // serializeNulls setting.
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("position_type")
        nullableStringAdapter.toJson(writer, value_.positionType)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value_.position)
        writer.name("reader_position_selector")
        nullableStringAdapter.toJson(writer, value_.readerPositionSelector)
        writer.name("reader_position_ratio")
        nullableFloatAdapter.toJson(writer, value_.readerPositionRatio)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkMutationDto)"
}
