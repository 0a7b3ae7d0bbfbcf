package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BannerImageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BannerImageDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "caption")

  private val urlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

  private val captionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caption")

  override fun fromJson(reader: JsonReader): BannerImageDto {
    var url: String? = null
    var caption: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> url = urlAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        1 -> caption = captionAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys skip both name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BannerImageDto(
        url = url ?: throw missingProperty("url", "url", reader),
        caption = caption
    )
  }

  override fun toJson(writer: JsonWriter, value_: BannerImageDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.name("caption")
    captionAdapter.toJson(writer, value_.caption)
    writer.endObject()
  }

  /**
   * 36 is the length of "GeneratedJsonAdapter(BannerImageDto)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BannerImageDto").append(')') }
}
