/*
 * Reads and writes BookmarkDto JSON with Moshi, using one adapter per value type that the
 * constructor looks up once. fromJson fills local variables in whatever order keys arrive and
 * builds the object after the closing brace. toJson writes all nine keys in a fixed order. id,
 * entity_type and entity_id must be present and non-null, while the other six may be null or
 * absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.OffsetDateTime

class BookmarkDtoJsonAdapter(moshi: Moshi) : JsonAdapter<BookmarkDto>() {
    /**
     * The position of each name is the index the when in fromJson matches on, so reordering this
     * list without the branches would put values in the wrong fields; added, for example, is index
     * 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_type", "entity_id", "note", "added", "position_type", "position", "reader_position_selector", "reader_position_ratio")

    /**
     * Shared by id, entity_type and entity_id, the three keys that may not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "added")

    /**
     * The boxed Integer class is requested so that the adapter returns null for a JSON null
     * instead of failing; the Float adapter below works the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "readerPositionRatio")

    override fun fromJson(reader: JsonReader): BookmarkDto {
        var id: String? = null
        var entityType: String? = null
        var entityId: String? = null
        var note: String? = null
        var added: OffsetDateTime? = null
        var positionType: String? = null
        var position: Int? = null
        var readerPositionSelector: String? = null
        var readerPositionRatio: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails at once, naming both the Kotlin
                // property and the JSON key; the optional keys below keep null as it is.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType", "entity_type", reader)
                2 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId", "entity_id", reader)
                3 -> note = nullableStringAdapter.fromJson(reader)
                4 -> added = nullableOffsetDateTimeAdapter.fromJson(reader)
                5 -> positionType = nullableStringAdapter.fromJson(reader)
                6 -> position = nullableIntAdapter.fromJson(reader)
                7 -> readerPositionSelector = nullableStringAdapter.fromJson(reader)
                8 -> readerPositionRatio = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // A key such as "rev" is dropped; skipName is needed because selectName does
                    // not consume a name it fails to match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared throw only now, after the whole object has been read.
        // A key seen twice keeps its last value.
        return BookmarkDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
            entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
            note = note,
            added = added,
            positionType = positionType,
            position = position,
            readerPositionSelector = readerPositionSelector,
            readerPositionRatio = readerPositionRatio
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookmarkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("entity_type")
        stringAdapter.toJson(writer, value_.entityType)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        // Optional nulls are handed to the writer too, which either writes null or leaves the key
        // out according to its serializeNulls setting.
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("added")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.added)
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

    override fun toString(): String = "GeneratedJsonAdapter(BookmarkDto)"
}
