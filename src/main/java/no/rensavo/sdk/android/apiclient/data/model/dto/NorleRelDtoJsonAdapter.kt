/*
 * Reads and writes NorleRelDto as a JSON object with id, name and banners. id and name share one
 * non-null string adapter and must appear with non-null values. banners may be absent or null, and
 * in either case it is kept as null. The list contents come from the BannerDto adapter that Moshi
 * resolves.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceGetOrSet", "UNCHECKED_CAST")
class NorleRelDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NorleRelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "banners")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Typed as nullable so that a JSON null or missing banners passes through without an error,
   * unlike id and name.
   */
  private val bannersAdapter: JsonAdapter<List<BannerDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BannerDto::class.java), emptySet(),
      "banners")

  override fun fromJson(reader: JsonReader): NorleRelDto {
    var id: String? = null
    var name: String? = null
    var banners: List<BannerDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // There is no null check here: {"id":"1","name":"n","banners":null} yields banners null,
        // the same as leaving the key out.
        2 -> banners = bannersAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NorleRelDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        banners = banners
    )
  }

  override fun toJson(writer: JsonWriter, value: NorleRelDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("banners")
    // A null banners list is written as a JSON null, which Moshi drops along with its name unless
    // the writer serializes nulls.
    bannersAdapter.toJson(writer, value.banners)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NorleRelDto").append(')')
    }
}
