/*
 * Converts a JSON object holding one "banner" member to and from SingleBannerResultDto. The nested
 * value is handled by a BannerDto adapter taken from the Moshi instance at construction. Other
 * member names are skipped, and the fields are reused on every call.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleBannerResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleBannerResultDto>() {
  /**
   * Capacity 43 is the exact length of the appended text: 21 + 21 + 1 characters.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SingleBannerResultDto").append(')')
  }

  /**
   * selectName returns index 0 here for "banner" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("banner")

  private val bannerAdapter: JsonAdapter<BannerDto> = moshi.adapter<BannerDto>(BannerDto::class.java,
      emptySet(), "banner")

  public override fun fromJson(reader: JsonReader): SingleBannerResultDto {
    var _reader = reader
    var banner: BannerDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
            // A JSON null fails at once, and a repeated "banner" key keeps its last value.
            banner = bannerAdapter.fromJson(_reader) ?:
                throw Util.unexpectedNull("banner", "banner", _reader)
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()

    // Verify non-nullable constructor properties and throw exceptions
    return SingleBannerResultDto(
      banner = banner ?: throw Util.missingProperty("banner", "banner", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleBannerResultDto?) {
    var _writer = writer
    // Nullable values must go through a nullSafe wrapper, which writes null itself and never
    // reaches here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("banner")
    bannerAdapter.toJson(_writer, value_.banner)
    _writer.endObject()
  }
}
