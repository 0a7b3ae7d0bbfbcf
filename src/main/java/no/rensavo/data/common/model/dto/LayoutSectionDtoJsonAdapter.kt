/*
 * Reads and writes LayoutSectionDto by matching five JSON keys by index and holding their values
 * in nullable locals until the object closes. banner_group_id and position must be present and
 * non-null. The three optional strings share one String? adapter and stay null when missing or
 * null. Unknown keys are skipped, and the JSON names differ from the property names, so
 * banner_group_id fills norleRelId, link_type fills entityType and link_value fills entityId.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class LayoutSectionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutSectionDto>() {

  /**
   * The position of each key in this list picks the branch in fromJson. Reordering the list means
   * renumbering the when branches to match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("banner_group_id", "link_type", "link_value", "position", "style")

  /**
   * Typed as non-null String for the required banner group field, unlike stringAdapter below,
   * which is typed String? for the optional fields.
   */
  private val norleRelIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "norleRelId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "entityType")

  /**
   * javaPrimitiveType asks Moshi for its int adapter. The result is still null-checked in
   * fromJson, so a JSON null for position throws.
   */
  private val positionAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "position")

  override fun fromJson(reader: JsonReader): LayoutSectionDto {
    reader.beginObject()
    var norleRelId: String? = null
    var entityType: String? = null
    var entityId: String? = null
    var position: Int? = null
    var style: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> norleRelId = norleRelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "norleRelId", "banner_group_id", reader)
        // Optional fields take the adapter result as it is, so a JSON null simply leaves the field
        // null without error.
        1 -> entityType = stringAdapter.fromJson(reader)
        2 -> entityId = stringAdapter.fromJson(reader)
        3 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        4 -> style = stringAdapter.fromJson(reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only norleRelId and position can fail here. For example, {"banner_group_id":"b"} throws
    // missingProperty for "position".
    return LayoutSectionDto(
        norleRelId = norleRelId ?: throw Util.missingProperty("norleRelId", "banner_group_id",
            reader),
        entityType = entityType,
        entityId = entityId,
        position = position ?: throw Util.missingProperty("position", "position", reader),
        style = style
    )
  }

  override fun toJson(writer: JsonWriter, value_: LayoutSectionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner_group_id")
    norleRelIdAdapter.toJson(writer, value_.norleRelId)
    writer.name("link_type")
    stringAdapter.toJson(writer, value_.entityType)
    writer.name("link_value")
    stringAdapter.toJson(writer, value_.entityId)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("style")
    stringAdapter.toJson(writer, value_.style)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("LayoutSectionDto").append(')')
    }
}
