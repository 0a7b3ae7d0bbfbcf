package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class AuthorizedUserDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorizedUserDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname",
      "username", "email", "facebook_access_token", "image_url", "private_profile")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * javaObjectType gives the boxed Boolean, so privateProfile can hold null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "privateProfile")

  override fun fromJson(reader: JsonReader): AuthorizedUserDto {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var userName: String? = null
    var email: String? = null
    var facebookAccessToken: String? = null
    var imageUrl: String? = null
    var privateProfile: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> firstName = stringAdapter.fromJson(reader)
        2 -> lastName = stringAdapter.fromJson(reader)
        3 -> userName = stringAdapter.fromJson(reader)
        4 -> email = stringAdapter.fromJson(reader)
        5 -> facebookAccessToken = stringAdapter.fromJson(reader)
        6 -> imageUrl = stringAdapter.fromJson(reader)
        7 -> privateProfile = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys skip both name and value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthorizedUserDto(
        id = id ?: throw missingProperty("id", "id", reader),
        firstName = firstName,
        lastName = lastName,
        userName = userName,
        email = email,
        facebookAccessToken = facebookAccessToken,
        imageUrl = imageUrl,
        privateProfile = privateProfile
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthorizedUserDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastname")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("username")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("facebook_access_token")
    stringAdapter.toJson(writer, value_.facebookAccessToken)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("private_profile")
    booleanAdapter.toJson(writer, value_.privateProfile)
    writer.endObject()
  }

  /**
   * 39 is the length of "GeneratedJsonAdapter(AuthorizedUserDto)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AuthorizedUserDto").append(')') }
}
