package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BannerDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "link", "image")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val imageAdapter: JsonAdapter<BannerImageDto> = moshi.adapter(BannerImageDto::class.java,
      emptySet(), "image")

  override fun fromJson(reader: JsonReader): BannerDto {
    var id: String? = null
    var title: String? = null
    var link: String? = null
    var image: BannerImageDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> link = stringAdapter.fromJson(reader)
        3 -> image = imageAdapter.fromJson(reader) ?: throw unexpectedNull("image", "image", reader)
        -1 -> {
          // Unknown keys skip both name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerDto(
        id = id ?: throw missingProperty("id", "id", reader),
        title = title,
        link = link,
        image = image ?: throw missingProperty("image", "image", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.endObject()
  }

  /**
   * 31 is the length of "GeneratedJsonAdapter(BannerDto)": 21 + 9 + 1.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("BannerDto").append(')') }
}
