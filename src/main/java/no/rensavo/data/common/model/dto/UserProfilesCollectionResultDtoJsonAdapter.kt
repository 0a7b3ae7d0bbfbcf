/*
 * Converts UserProfilesCollectionResultDto to and from a JSON object holding one users array, with
 * each element handled by Moshi's UserProfileDto adapter.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class UserProfilesCollectionResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserProfilesCollectionResultDto>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("users")

  /**
   * A List<UserProfileDto> parameterized type is requested so that Moshi returns a list adapter
   * whose elements go through the UserProfileDto adapter.
   */
  private val listAdapter: JsonAdapter<List<UserProfileDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserProfileDto::class.java), emptySet(), "users")

  public override fun fromJson(reader: JsonReader): UserProfilesCollectionResultDto? {
    reader.beginObject()
    var users: List<UserProfileDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null users array is rejected, while an empty array is accepted and yields an empty
        // list.
        0 -> users = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("users", "users",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing users key throws, so a decoded result always holds a non-null list.
    return UserProfilesCollectionResultDto(
        users = users ?: throw Util.missingProperty("users", "users", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UserProfilesCollectionResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("users")
    listAdapter.toJson(writer, value_.users)
    writer.endObject()
  }

  /**
   * 53 is the length of GeneratedJsonAdapter(UserProfilesCollectionResultDto), counted as 21 + 31
   * + 1 characters.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("UserProfilesCollectionResultDto").append(')') }
}
