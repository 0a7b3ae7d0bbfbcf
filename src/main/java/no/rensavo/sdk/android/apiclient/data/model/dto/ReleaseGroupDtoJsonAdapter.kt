/*
 * Maps the release group JSON object to ReleaseGroupDto and back with Moshi. Three child adapters
 * cover the strings and the image map, and the id adapter is reused for name, so both required
 * strings reject JSON null. fromJson collects values by option index and requires id and name once
 * the object closes. toJson writes the four keys in table order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseGroupDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseGroupDto>() {
  /**
   * Indices 0 to 3 select the when branches in fromJson, so this order and those branches must
   * change together.
   */
  private val options =
    JsonReader.Options.of(
        "id",
        "name",
        "description",
        "image")

  private val idAdapter = moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "id")

  private val descriptionAdapter = moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "description")

  /**
   * Decodes image as a map with string keys; an image key that never appears leaves the property
   * null.
   */
  private val imageAdapter =
    moshi.adapter<Map<String, String?>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java),
        emptySet(),
        "image")

  /**
   * Capacity 37 matches the result: 21 prefix characters, 15 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(")
    append("ReleaseGroupDto")
    append(')')
  }

  /**
   * Unknown keys are skipped and repeated keys keep their last value. For example {"id":"g1"}
   * reads fully, then throws missingProperty for name.
   */
  override fun fromJson(reader: JsonReader): ReleaseGroupDto {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var image: Map<String, String?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader)
        1 -> name = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "name",
            "name",
            reader)
        2 -> description = descriptionAdapter.fromJson(reader)
        3 -> image = imageAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReleaseGroupDto(
        id = id ?: throw Util.missingProperty(
            "id",
            "id",
            reader),
        name = name ?: throw Util.missingProperty(
            "name",
            "name",
            reader),
        description = description,
        image = image
    )
  }

  /**
   * description and image pass through their adapters even when null, so the writer's settings
   * decide whether those keys appear.
   */
  override fun toJson(writer: JsonWriter, value: ReleaseGroupDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("name")
    idAdapter.toJson(writer, value.name)
    writer.name("description")
    descriptionAdapter.toJson(writer, value.description)
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.endObject()
  }
}
