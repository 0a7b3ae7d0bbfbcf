/*
 * Maps RatingDto to and from a JSON object using a read-then-validate pattern. Each recognised key
 * is decoded by a shared adapter into a local variable, unknown keys are skipped with skipName and
 * skipValue, and required values are checked only after endObject. Writing emits id, entity_id,
 * entity_type, value and note in that fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_id", "entity_type",
      "value", "note")

  /**
   * One String adapter serves id, entity_id and entity_type; the "id" argument only names the
   * field in lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "note")

  override fun fromJson(reader: JsonReader): RatingDto {
    var id: String? = null
    var entityId: String? = null
    var entityType: String? = null
    var value: Int? = null
    var note: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, e.g. "value" gives 3, or -1 for any key not
      // listed, so extra keys in the input do not break parsing.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
            "entity_id", reader)
        2 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "entity_type", reader)
        3 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
            reader)
        4 -> note = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in constructor order, so when several keys are missing the error names the first
    // one, id.
    return RatingDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type",
            reader),
        value = value ?: throw Util.missingProperty("value__", "value", reader),
        note = note
    )
  }

  /**
   * Rejects a null RatingDto outright; wrap this adapter with nullSafe() where null must be
   * written.
   */
  override fun toJson(writer: JsonWriter, value: RatingDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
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

  override fun toString(): String = "GeneratedJsonAdapter(RatingDto)"
}
