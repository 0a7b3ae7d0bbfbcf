/*
 * Reads and writes a release group that embeds its releases. The releases adapter is obtained from
 * Moshi for List<ReleaseDto>, so each element is decoded by the adapter Moshi supplies for
 * ReleaseDto. An error in any single release aborts decoding of the whole group. Values are
 * gathered by option index and checked for id and name after the object closes, and toJson writes
 * the keys in the same order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseGroupWithReleasesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseGroupWithReleasesDto>() {
  /**
   * Branch numbers in fromJson follow this order; for example "releases" is index 3.
   */
  private val options =
    JsonReader.Options.of(
        "id",
        "name",
        "description",
        "releases")

  /**
   * Serves both id and name; an explicit JSON null from it makes fromJson throw unexpectedNull for
   * whichever key was being read.
   */
  private val stringAdapter = moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "id")

  private val nullableStringAdapter = moshi.adapter<String>(
      String::class.java,
      emptySet(),
      "description")

  /**
   * A missing or null releases key leaves releases null, while an empty JSON array gives an empty
   * list.
   */
  private val nullableListOfRelease = moshi.adapter<List<ReleaseDto>?>(
      Types.newParameterizedType(
          List::class.java,
          ReleaseDto::class.java),
      emptySet(),
      "releases")

  /**
   * Capacity 49 fits the text exactly: 21 prefix characters, 27 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
    append("GeneratedJsonAdapter(")
    append("ReleaseGroupWithReleasesDto")
    append(')')
  }

  override fun fromJson(reader: JsonReader): ReleaseGroupWithReleasesDto {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var releases: List<ReleaseDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "id",
            "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "name",
            "name",
            reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> releases = nullableListOfRelease.fromJson(reader)
        -1 -> {
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty fires only when id or name never appeared; an explicit null was already
    // rejected inside the loop.
    return ReleaseGroupWithReleasesDto(
        id = id ?: throw Util.missingProperty(
            "id",
            "id",
            reader),
        name = name ?: throw Util.missingProperty(
            "name",
            "name",
            reader),
        description = description,
        releases = releases
    )
  }

  /**
   * A null group throws instead of being written as JSON null, and each embedded release is
   * written by Moshi's ReleaseDto adapter.
   */
  override fun toJson(writer: JsonWriter, value: ReleaseGroupWithReleasesDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("releases")
    nullableListOfRelease.toJson(writer, value.releases)
    writer.endObject()
  }
}
