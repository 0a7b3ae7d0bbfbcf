/*
 * Reads and writes RatingCreateDto as a JSON object with the keys entity_id, entity_type, value
 * and note. fromJson fills local variables as keys arrive, skips unknown keys, and builds the
 * object once the closing brace is read, throwing if a required key is null or absent. toJson
 * writes all four keys in that order. Entries in options and the when arms must keep matching
 * indexes.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingCreateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingCreateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "entity_type",
      "value", "note")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityId")

  /**
   * Primitive int adapter, so value must be an integral JSON number; a fractional number such as
   * 4.5 is rejected by the reader rather than truncated.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "note")

  override fun fromJson(reader: JsonReader): RatingCreateDto {
    var entityId: String? = null
    var entityType: String? = null
    var value: Int? = null
    var note: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
            "entity_id", reader)
        1 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "entity_type", reader)
        2 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        3 -> note = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"entity_id":"e","entity_type":"t","note":null} fails here with
    // missingProperty for value, while note may be left out entirely.
    return RatingCreateDto(
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type",
            reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        note = note
    )
  }

  /**
   * Writes note even when it is null; the writer's serializeNulls setting decides whether that key
   * is kept.
   */
  override fun toJson(writer: JsonWriter, value: RatingCreateDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("entity_type")
    stringAdapter.toJson(writer, value.entityType)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value.note)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RatingCreateDto)"
}
