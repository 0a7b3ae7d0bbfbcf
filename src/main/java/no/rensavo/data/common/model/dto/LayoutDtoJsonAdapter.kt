/*
 * Reads and writes LayoutDto as a JSON object whose three keys map to option indices 0 to 2. Both
 * string fields go through one shared String adapter, and the section list goes through a
 * parameterized List adapter that hands each item to the LayoutSectionDto adapter. Values gather
 * in nullable locals, so keys may arrive in any order. The object is built only after endObject,
 * which lets each absent key be reported by name.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LayoutDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LayoutDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "sections")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Types.newParameterizedType keeps the element type at runtime, so Moshi can choose the
   * LayoutSectionDto adapter for each array item.
   */
  private val sectionsAdapter: JsonAdapter<List<LayoutSectionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      LayoutSectionDto::class.java), emptySet(), "sections")

  override fun fromJson(reader: JsonReader): LayoutDto {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var sections: List<LayoutSectionDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id and name share stringAdapter because both are non-null strings, and a JSON null for
        // either throws at once.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> sections = sectionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sections",
            "sections", reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each field is checked in turn, so {"id":"x","name":"y"} reaches this point and throws
    // missingProperty for "sections".
    return LayoutDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        sections = sections ?: throw Util.missingProperty("sections", "sections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LayoutDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("sections")
    // toJson always writes the keys in the fixed order id, name, sections, whatever order they had
    // when read.
    sectionsAdapter.toJson(writer, value_.sections)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append('(').append("LayoutDto").append(')')
    }
}
