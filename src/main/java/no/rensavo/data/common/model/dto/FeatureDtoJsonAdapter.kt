/*
 * Maps FeatureDto to and from JSON through three adapters obtained once from Moshi: one for the
 * plain required strings, one for enabled, and one for properties that carries the JsonString
 * qualifier. fromJson accepts the five keys in any order and checks the required ones only after
 * endObject. toJson writes them in the fixed order entity_id, entity_type, properties, name,
 * enabled.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import no.rensavo.data.common.api.typeadapters.JsonString

/**
 * A `JsonAdapter` for [FeatureDto] with Moshi. entity_id, entity_type, name and enabled are
 * required; properties is read through the JsonString qualifier and stays null when absent.
 */
class FeatureDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureDto>() {
  /**
   * The index of each key is what the when in fromJson matches, so properties is 2 and enabled is
   * 4; the JSON key properties fills the rawProperties field.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("entity_id", "entity_type", "properties", "name", "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "entityId")

  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  /**
   * Moshi looks for an adapter registered for String with the JsonString qualifier, so the given
   * Moshi instance must provide one, or this lookup throws while the adapter is being built.
   */
  private val rawPropertiesAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(JsonString()), "rawProperties")

  override fun fromJson(reader: JsonReader): FeatureDto {
    var entityId: String? = null
    var entityType: String? = null
    var rawProperties: String? = null
    var name: String? = null
    var enabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId", "entity_id", reader)
        1 -> entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType", "entity_type", reader)
        // Unlike the other keys, properties has no null check, so whatever the qualified adapter
        // returns, null included, is kept.
        2 -> rawProperties = rawPropertiesAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        4 -> enabled = enabledAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing entity_id, entity_type, name or enabled throws here, while a missing properties
    // just stays null. For a duplicated key the last value wins.
    return FeatureDto(
        entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
        entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
        rawProperties = rawProperties,
        name = name ?: throw missingProperty("name", "name", reader),
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader))
  }

  override fun toJson(writer: JsonWriter, value: FeatureDto?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("entity_type")
    stringAdapter.toJson(writer, value.entityType)
    writer.name("properties")
    rawPropertiesAdapter.toJson(writer, value.rawProperties)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value.enabled)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FeatureDto)"
}
