/*
 * Converts UserProfileDto to and from a JSON object, using one Moshi adapter per property type.
 * fromJson reads keys in any order into locals, then builds the DTO, failing if id or profile_type
 * is missing. toJson writes all eight keys in a fixed order. The options list, the when branches
 * and the names in toJson must match in order and spelling.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UserProfileDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserProfileDto>() {
  /**
   * selectName returns a key's position in this list, so 0 is id and 7 is msisdn; reordering the
   * list shifts every branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "firstname", "lastname", "username", "profile_type", "avatar", "email", "msisdn")

  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * This adapter is shared by the five nullable string fields; the last argument is used only in
   * lookup error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  private val avatarAdapter: JsonAdapter<AvatarDto?> = moshi.adapter(AvatarDto::class.java,
      emptySet(), "avatar")

  public override fun fromJson(reader: JsonReader): UserProfileDto? {
    reader.beginObject()
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var username: String? = null
    var profileType: String? = null
    var avatar: AvatarDto? = null
    var email: String? = null
    var msisdn: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id is rejected here, and a duplicate key overwrites the earlier value.
        0 -> id = nonNullStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)

        1 -> firstName = nullableStringAdapter.fromJson(reader)

        2 -> lastName = nullableStringAdapter.fromJson(reader)

        3 -> username = nullableStringAdapter.fromJson(reader)

        4 -> profileType = nonNullStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profileType", "profile_type", reader)

        5 -> avatar = avatarAdapter.fromJson(reader)

        6 -> email = nullableStringAdapter.fromJson(reader)

        7 -> msisdn = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // -1 means the key is unknown and not yet consumed, so both its name and its whole value
          // are skipped, which lets extra fields pass.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent nullable keys stay null, while an absent id or profile_type throws here, after the
    // whole object has been read.
    return UserProfileDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        firstName = firstName,
        lastName = lastName,
        username = username,
        profileType = profileType ?: throw Util.missingProperty("profileType",
            "profile_type", reader),
        avatar = avatar,
        email = email,
        msisdn = msisdn,
    )
  }

  /**
   * Every key is written even when its value is null; the writer's serializeNulls setting decides
   * whether those null entries appear.
   */
  public override fun toJson(writer: JsonWriter, value_: UserProfileDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nonNullStringAdapter.toJson(writer, value_.id)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("profile_type")
    nonNullStringAdapter.toJson(writer, value_.profileType)
    writer.name("avatar")
    avatarAdapter.toJson(writer, value_.avatar)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("msisdn")
    nullableStringAdapter.toJson(writer, value_.msisdn)
    writer.endObject()
  }

  /**
   * 36 is the exact length of GeneratedJsonAdapter(UserProfileDto), counted as 21 + 14 + 1
   * characters.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserProfileDto").append(')') }
}
