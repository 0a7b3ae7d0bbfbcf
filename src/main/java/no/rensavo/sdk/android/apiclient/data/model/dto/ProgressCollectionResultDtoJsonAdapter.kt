/*
 * Converts ProgressCollectionResultDto to and from a JSON object whose only recognised key is
 * progresses. The array goes to a List<ProgressDto> adapter obtained from Moshi, which handles
 * each element. While reading, unknown keys are skipped, and a null or missing progresses value
 * throws, while an empty array gives an empty list. Writing refuses a null value and emits
 * progresses as the sole key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProgressCollectionResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProgressCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("progresses")

  /**
   * List<ProgressDto> is built as a parameterized type, so element conversion comes from the same
   * Moshi instance.
   */
  private val listOfProgressDtoAdapter: JsonAdapter<List<ProgressDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProgressDto::class.java), emptySet(),
      "progresses")

  public override fun fromJson(reader: JsonReader): ProgressCollectionResultDto {
    var progresses: List<ProgressDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws immediately, and if progresses repeats, the last list read is
        // kept.
        0 ->
            progresses = listOfProgressDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progresses", "progresses", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing progresses key throws here, so the constructed list is never null.
    var result = ProgressCollectionResultDto(
        progresses = progresses ?: throw Util.missingProperty("progresses", "progresses", reader),
    )
    return result
  }

  public override fun toJson(writer: JsonWriter, value: ProgressCollectionResultDto?) {
    // Refuses null instead of writing JSON null; nullSafe() must wrap the adapter to emit null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progresses")
    listOfProgressDtoAdapter.toJson(writer, value.progresses)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ProgressCollectionResultDto").append(')') }
}
