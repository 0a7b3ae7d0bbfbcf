/*
 * Converts UserDto to and from a JSON object with six keys, of which only id is required and
 * non-null. The other five go through nullable adapters, so an absent key and an explicit null
 * both leave the property null, and reading never fails on them. Writing names all six keys and
 * hands any null value to the writer as JSON null.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class UserDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "firstname", "lastname",
      "username", "favouritees_count", "favourite_users_count")

  /**
   * This is kept separate from stringAdapter because id rejects null while the name fields accept
   * it.
   */
  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Serves firstName, lastName and userName alike, and its nullable type lets JSON null through.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * javaObjectType requests the boxed Integer, so a null count can be returned.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "favoriteesCount")

  override fun fromJson(reader: JsonReader): UserDto {
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var userName: String? = null
    var favoriteesCount: Int? = null
    var favoriteUsersCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = idAdapter.fromJson(reader)
          if (id == null) {
            throw unexpectedNull("id", "id", reader)
          }
        }
        // There is no null check here, so {"firstname":null} simply leaves firstName null.
        1 -> {
          // firstname
          firstName = stringAdapter.fromJson(reader)
        }
        2 -> {
          // lastname
          lastName = stringAdapter.fromJson(reader)
        }
        3 -> {
          // username
          userName = stringAdapter.fromJson(reader)
        }
        4 -> {
          // favouritees_count
          favoriteesCount = integerAdapter.fromJson(reader)
        }
        5 -> {
          // favourite_users_count
          favoriteUsersCount = integerAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys, such as email, are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"u1","username":"x"} the result has id u1, userName x, and the other four fields
    // null.
    return UserDto(
        id = id ?: throw missingProperty("id", "id", reader),
        firstName = firstName,
        lastName = lastName,
        userName = userName,
        favoriteesCount = favoriteesCount,
        favoriteUsersCount = favoriteUsersCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserDto?) {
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
    writer.name("favouritees_count")
    integerAdapter.toJson(writer, value_.favoriteesCount)
    writer.name("favourite_users_count")
    integerAdapter.toJson(writer, value_.favoriteUsersCount)
    writer.endObject()
  }

  /**
   * The capacity 29 is 21 for the prefix, 7 for UserDto and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("UserDto").append(')') }
}
