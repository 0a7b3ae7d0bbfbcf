/*
 * Maps UserFeatureDto to and from JSON: name and enabled, plus properties read through a String
 * adapter with the JsonString qualifier, which the given Moshi instance must provide when this
 * adapter is built. fromJson collects keys in any order and checks the required ones after
 * endObject. toJson writes name, enabled and properties in that order.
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
 * A `JsonAdapter` for [UserFeatureDto] with Moshi. name and enabled are required; properties is
 * read through the JsonString qualifier and stays null when absent.
 */
class UserFeatureDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserFeatureDto>() {
  /**
   * Index 0 is name, 1 is enabled and 2 is properties, matching the when branches in fromJson. Any
   * other key, such as entity_id, is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "enabled", "properties")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val enabledAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "enabled")

  private val rawPropertiesAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, setOf(JsonString()), "rawProperties")

  override fun fromJson(reader: JsonReader): UserFeatureDto {
    var name: String? = null
    var enabled: Boolean? = null
    var rawProperties: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        1 -> enabled = enabledAdapter.fromJson(reader) ?: throw unexpectedNull("enabled", "enabled", reader)
        // There is no null check, so whatever the qualified adapter returns for properties, null
        // included, is stored.
        2 -> rawProperties = rawPropertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"name":"x"} this throws for the missing enabled; properties may be absent and then
    // stays null.
    return UserFeatureDto(
        name = name ?: throw missingProperty("name", "name", reader),
        enabled = enabled ?: throw missingProperty("enabled", "enabled", reader),
        rawProperties = rawProperties)
  }

  override fun toJson(writer: JsonWriter, value: UserFeatureDto?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("enabled")
    enabledAdapter.toJson(writer, value.enabled)
    writer.name("properties")
    rawPropertiesAdapter.toJson(writer, value.rawProperties)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(UserFeatureDto)"
}
