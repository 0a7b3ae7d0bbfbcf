/*
 * Converts an Event.ChangeProfile to and from a JSON object whose one known key, "profile_type",
 * carries a required string. fromJson accepts keys in any order and skips unknown ones. It fails
 * if the string is an explicit null or is absent. toJson writes the same key back, so a round trip
 * keeps the value.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

public class Event_ChangeProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.ChangeProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "profileType")

  /**
   * Capacity 41 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 19 for
   * "Event.ChangeProfile" and 1 for ")".
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter").append('(').append("Event.ChangeProfile").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.ChangeProfile {
    var profileType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated "profile_type" key overwrites the earlier value. An explicit null throws here,
      // while a key that never appears is caught after the loop by missingProperty.
      when (reader.selectName(options)) {
        0 -> profileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileType",
            "profile_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Event.ChangeProfile(
      profileType = profileType ?: throw Util.missingProperty("profileType", "profile_type", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value`: Event.ChangeProfile?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile_type")
    stringAdapter.toJson(writer, `value`.profileType)
    writer.endObject()
  }
}
