/*
 * Converts between a JSON object holding a "releases" array and ReleasesCollectionResultDto, with
 * each element handled by the adapter Moshi supplies for ReleaseDto. Parsing requires the key with
 * a non-null array; an empty array is accepted and yields an empty list. Writing emits only that
 * key.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A [com.squareup.moshi.JsonAdapter] for the [ReleasesCollectionResultDto] model class.
 */
public class ReleasesCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReleasesCollectionResultDto>() {
  /**
   * Options encode the key names up front, so selectName can match them without building a string
   * for each key it reads.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("releases")

  private val listAdapter: JsonAdapter<List<ReleaseDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseDto::class.java), emptySet(),
      "releases")

  override fun toString(): String = "GeneratedJsonAdapter(ReleasesCollectionResultDto)"

  public override fun fromJson(reader: JsonReader): ReleasesCollectionResultDto {
    var releases: List<ReleaseDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key other than "releases" gets -1, and its whole value, nested objects included, is
      // skipped.
      when (reader.selectName(options)) {
        0 -> releases = listAdapter.fromJson(reader) ?: throw unexpectedNull("releases", "releases",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReleasesCollectionResultDto(
        releases = releases ?: throw missingProperty("releases", "releases", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReleasesCollectionResultDto?): Unit {
    // A null DTO throws NullPointerException; wrapping the adapter with nullSafe() writes JSON
    // null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("releases")
    listAdapter.toJson(writer, value_.releases)
    writer.endObject()
  }
}
