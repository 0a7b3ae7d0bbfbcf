/*
 * Maps FavoriteStatusDto to and from JSON, where the Kotlin property favorited is stored under the
 * key favourited. All three fields are required. fromJson throws for an explicit null while
 * reading and for a missing key after the object ends. toJson writes the three keys in declaration
 * order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceGetOrSet", "UNCHECKED_CAST")
class FavoriteStatusDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "entity_type",
      "favourited")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "entityId")

  /**
   * Bound to the primitive boolean type, so it reads a JSON true or false straight into the
   * non-null favorited flag.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "favorited")

  override fun fromJson(reader: JsonReader): FavoriteStatusDto {
    var entityId: String? = null
    var entityType: String? = null
    var favorited: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityId"
            , "entity_id", reader)
        1 -> entityType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entityType", "entity_type", reader)
        // Key and property names differ here, so both are passed: the error names the property
        // favorited and the JSON key favourited.
        2 -> favorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorited", "favourited", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"entity_id":"1","entity_type":"t","favourited":true,"x":0} builds a DTO with
    // favorited true after skipping x; leaving out favourited instead throws here.
    return FavoriteStatusDto(
        entityId = entityId ?: throw Util.missingProperty("entityId", "entity_id", reader),
        entityType = entityType ?: throw Util.missingProperty("entityType", "entity_type",
            reader),
        favorited = favorited ?: throw Util.missingProperty("favorited", "favourited", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FavoriteStatusDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("entity_type")
    stringAdapter.toJson(writer, value.entityType)
    writer.name("favourited")
    booleanAdapter.toJson(writer, value.favorited)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FavoriteStatusDto").append(')')
    }
}
