/*
 * Converts a JSON object holding one "bookmark" member to and from SingleBookmarkResultDto. The
 * nested value goes through a BookmarkDto adapter obtained from Moshi once, at construction. Other
 * member names are skipped, so extra fields in the response do no harm.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SingleBookmarkResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SingleBookmarkResultDto>() {
  /**
   * Capacity 45 matches the appended length: 21 + 23 + 1 characters.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SingleBookmarkResultDto").append(')')
  }

  /**
   * "bookmark" is index 0, which the when branch below matches; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookmark")

  private val bookmarkAdapter: JsonAdapter<BookmarkDto> =
      moshi.adapter<BookmarkDto>(BookmarkDto::class.java, emptySet(),
      "bookmark")

  public override fun fromJson(reader: JsonReader): SingleBookmarkResultDto {
    var _reader = reader
    var bookmark: BookmarkDto? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
            // An explicit null is rejected here, while a duplicate "bookmark" key overwrites the
            // earlier value.
            bookmark = bookmarkAdapter.fromJson(_reader) ?:
                throw Util.unexpectedNull("bookmark", "bookmark", _reader)
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    // This runs after the loop has consumed every member, so the closing brace is next.
    _reader.endObject()

    // Verify non-nullable constructor properties and throw exceptions
    return SingleBookmarkResultDto(
      bookmark = bookmark ?: throw Util.missingProperty("bookmark", "bookmark", _reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SingleBookmarkResultDto?) {
    var _writer = writer
    // Null input is refused; callers wanting null output wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    _writer.beginObject()
    _writer.name("bookmark")
    bookmarkAdapter.toJson(_writer, value_.bookmark)
    _writer.endObject()
  }
}
