/*
 * Converts UserProfilePatchDto to and from JSON while keeping the Kotlin defaults for omitted
 * keys. fromJson records in a bit mask which optional keys appeared. If both appeared, it calls
 * the normal constructor; otherwise it reflectively calls the mask-taking constructor, which
 * applies the defaults, and caches it.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserProfilePatchDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserProfilePatchDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username",
      "avatar_id", "profile_type")

  private val usernameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "avatarId")

  @Volatile
  private var constructorRef: Constructor<UserProfilePatchDto>? = null

  public override fun fromJson(reader: JsonReader): UserProfilePatchDto? {
    reader.beginObject()
    var username: String? = null
    var avatarId: String? = null
    var profileType: String? = null
    // A cleared bit marks an optional parameter that was present in the JSON.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = usernameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("username", "username", reader)

        1 -> {
          avatarId = nullableStringAdapter.fromJson(reader)
          // -3 clears bit 1 (value 2), which is the bit for avatarId, the second constructor
          // parameter.
          mask0 = mask0 and -3
        }

        2 -> {
          profileType = nullableStringAdapter.fromJson(reader)
          // -5 clears bit 2 (value 4), the bit for profileType.
          mask0 = mask0 and -5
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -7 is -1 with bits 1 and 2 cleared, meaning both optional keys were present. For example,
    // only avatar_id present gives -3, which takes the reflective branch so profileType falls back
    // to its default.
    return if (mask0 == -7) {
      UserProfilePatchDto(
          username = username ?: throw Util.missingProperty("username", "username", reader),
          avatarId = avatarId,
          profileType = profileType,
      )
    } else {
      val localConstructor: Constructor<UserProfilePatchDto> = this.constructorRef ?:
          UserProfilePatchDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. A set mask bit makes the constructor use
      // that parameter's default instead of the value passed.
      localConstructor.newInstance(
          username ?: throw Util.missingProperty("username", "username", reader),
          avatarId,
          profileType,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: UserProfilePatchDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    usernameAdapter.toJson(writer, value_.username)
    writer.name("avatar_id")
    nullableStringAdapter.toJson(writer, value_.avatarId)
    writer.name("profile_type")
    nullableStringAdapter.toJson(writer, value_.profileType)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("UserProfilePatchDto").append(')') }
}
