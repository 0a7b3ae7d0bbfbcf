/*
 * Converts a JSON object holding one "rating" member to and from SingleRatingResultDto. The nested
 * value goes through a RatingDto adapter obtained from Moshi when the adapter is built. Members
 * with other names are skipped on read, and output has exactly one member.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleRatingResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleRatingResultDto>() {
  /**
   * Capacity 43 is the exact appended length: 21 + 21 + 1 characters.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SingleRatingResultDto").append(')')
  }

  /**
   * "rating" sits at index 0, so selectName returns 0 for it and -1 for other names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rating")

  private val ratingAdapter: JsonAdapter<RatingDto> = moshi.adapter<RatingDto>(RatingDto::class.java,
      emptySet(), "rating")

  public override fun fromJson(reader: JsonReader): SingleRatingResultDto {
    var _reader = reader
    var rating: RatingDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
            // An explicit null fails here; a second "rating" key overwrites the first.
            rating = ratingAdapter.fromJson(_reader) ?:
                throw Util.unexpectedNull("rating", "rating", _reader)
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
    return SingleRatingResultDto(
      rating = rating ?: throw Util.missingProperty("rating", "rating", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleRatingResultDto?) {
    var _writer = writer
    // Null input throws; a nullSafe wrapper is needed to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("rating")
    ratingAdapter.toJson(_writer, value_.rating)
    _writer.endObject()
  }
}
