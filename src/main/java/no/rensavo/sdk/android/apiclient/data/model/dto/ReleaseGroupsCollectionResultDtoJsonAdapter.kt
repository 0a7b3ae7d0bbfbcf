/*
 * Converts between JSON objects carrying a "groups" array and ReleaseGroupsCollectionResultDto,
 * handing each array element to the adapter Moshi resolves for ReleaseGroupDto. fromJson walks the
 * object's keys through the prebuilt options table, keeps only "groups" and requires it to be
 * present and non-null. toJson writes that single key back.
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
 * A [com.squareup.moshi.JsonAdapter] for the [ReleaseGroupsCollectionResultDto] model class.
 */
public class ReleaseGroupsCollectionResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReleaseGroupsCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  /**
   * Resolved once at construction for the parameterized type List<ReleaseGroupDto>; the "groups"
   * argument only labels this lookup in error messages.
   */
  private val listAdapter: JsonAdapter<List<ReleaseGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReleaseGroupDto::class.java),
      emptySet(), "groups")

  override fun toString(): String = "GeneratedJsonAdapter(ReleaseGroupsCollectionResultDto)"

  public override fun fromJson(reader: JsonReader): ReleaseGroupsCollectionResultDto {
    var groups: List<ReleaseGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "groups" and -1 for any other key; if "groups" appears twice, the
      // later list overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> groups = listAdapter.fromJson(reader) ?: throw unexpectedNull("groups", "groups",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The object is closed before this check, so a missing key fails only after every key was
    // read; for example, {} reaches here with groups still null and throws.
    return ReleaseGroupsCollectionResultDto(
        groups = groups ?: throw missingProperty("groups", "groups", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReleaseGroupsCollectionResultDto?):
      Unit {
    // Serializing null is rejected rather than written as JSON null; callers who need null use
    // nullSafe() on this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    listAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
