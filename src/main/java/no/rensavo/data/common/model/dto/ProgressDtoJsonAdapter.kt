/*
 * Converts ProgressDto to and from a JSON object, handing each field's value to an adapter taken
 * from the Moshi instance at construction. Reading stores fields in local nullable variables in
 * whatever order keys arrive, skips unknown keys, and checks required ones only after the object
 * closes. Writing emits all eight keys in a fixed order. The options list and the numbered arms in
 * fromJson must stay aligned.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class ProgressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProgressDto>() {
  /**
   * Position here is the index selectName returns, e.g. "changed" gives 3; reordering this list
   * without the when arms would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "entity_id",
      "entity_type", "changed", "stop_position", "position_type",
      "reader_position_selector", "reader_position_ratio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Moshi has no built-in java.time adapter, so construction fails unless one for LocalDateTime is
   * registered on the Moshi instance.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java, emptySet(), "changed")

  /**
   * Uses the boxed Integer type, so a JSON null reads as Kotlin null instead of failing.
   */
  private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "stopPosition")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "positionType")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "positionRatio")

  /**
   * An explicit JSON null on a required key throws unexpectedNull at once, while a required key
   * that never appears throws missingProperty after endObject. If a key repeats, its last value is
   * kept.
   */
  override fun fromJson(reader: JsonReader): ProgressDto {
    var id: String? = null
    var entityId: String? = null
    var entityType: String? = null
    var changed: LocalDateTime? = null
    var stopPosition: Int? = null
    var positionType: String? = null
    var positionSelector: String? = null
    var positionRatio: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId",
            "entity_id", reader)
        2 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType",
            "entity_type", reader)
        3 -> changed = localDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("changed",
            "changed", reader)
        4 -> stopPosition = nullableIntegerAdapter.fromJson(reader)
        5 -> positionType = nullableStringAdapter.fromJson(reader)
        6 -> positionSelector = nullableStringAdapter.fromJson(reader)
        7 -> positionRatio = nullableFloatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With {"id":"a"} alone, id passes and the check stops at entityId, the first missing one in
    // constructor order.
    return ProgressDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type", reader),
        changed = changed ?: throw Util.missingProperty("changed", "changed", reader),
        stopPosition = stopPosition,
        positionType = positionType,
        positionSelector = positionSelector,
        positionRatio = positionRatio
    )
  }

  /**
   * A null ProgressDto is rejected, so callers must wrap this adapter with nullSafe(). Null
   * nullable fields still go to their adapters, and the writer's serializeNulls setting decides
   * whether those keys appear.
   */
  override fun toJson(writer: JsonWriter, value: ProgressDto?) {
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
    writer.name("changed")
    localDateTimeAdapter.toJson(writer, value.changed)
    writer.name("stop_position")
    nullableIntegerAdapter.toJson(writer, value.stopPosition)
    writer.name("position_type")
    nullableStringAdapter.toJson(writer, value.positionType)
    writer.name("reader_position_selector")
    nullableStringAdapter.toJson(writer, value.positionSelector)
    writer.name("reader_position_ratio")
    nullableFloatAdapter.toJson(writer, value.positionRatio)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProgressDto)"
}
