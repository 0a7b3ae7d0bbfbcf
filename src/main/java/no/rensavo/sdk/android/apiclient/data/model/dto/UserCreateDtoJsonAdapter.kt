/*
 * Converts UserCreateDto to and from a JSON object with one required string key, msisdn, and skips
 * any other keys when reading. Reading fails as soon as it meets a null value, and fails after the
 * closing brace when the key is absent.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class UserCreateDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserCreateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msisdn")

  override fun fromJson(reader: JsonReader): UserCreateDto {
    var msisdn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // msisdn
          msisdn = stringAdapter.fromJson(reader)
          // This throws for {"msisdn":null}, while an absent key falls through to missingProperty
          // after endObject.
          if (msisdn == null) {
            throw unexpectedNull("msisdn", "msisdn", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserCreateDto(
        msisdn = msisdn ?: throw missingProperty("msisdn", "msisdn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserCreateDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    // Writing needs no null check because msisdn is non-nullable.
    stringAdapter.toJson(writer, value_.msisdn)
    writer.endObject()
  }

  /**
   * The capacity 35 is 21 for the prefix, 13 for UserCreateDto and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UserCreateDto").append(')') }
}
