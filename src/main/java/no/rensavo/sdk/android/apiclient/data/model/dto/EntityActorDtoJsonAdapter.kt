/*
 * Converts EntityActorDto to and from a JSON object keyed id, name, sort_name and role. fromJson
 * collects each key into a nullable local and rejects an explicit null for the three required
 * fields as it reads. Once the object closes, it rejects any required field that never appeared.
 * toJson writes all four keys in the same order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceGetOrSet", "UNCHECKED_CAST")
class EntityActorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EntityActorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sort_name",
      "role")

  /**
   * One non-null string adapter serves id, name and role; the last argument only labels the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Kept apart from stringAdapter because sort_name may be null or missing and is passed through
   * as null.
   */
  private val sortNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sortName")

  override fun fromJson(reader: JsonReader): EntityActorDto {
    var id: String? = null
    var name: String? = null
    var sortName: String? = null
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present but null id fails here with an error naming id; an absent id is caught by the
        // missingProperty check after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> sortName = sortNameAdapter.fromJson(reader)
        3 -> role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","name":"b"} arrives here with role still null, so construction throws a
    // missing-property error for role.
    return EntityActorDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        sortName = sortName,
        role = role ?: throw Util.missingProperty("role", "role", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: EntityActorDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("sort_name")
    sortNameAdapter.toJson(writer, value.sortName)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EntityActorDto").append(')')
    }
}
