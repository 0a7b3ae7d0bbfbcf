/*
 * Converts Event.UpdateProfile to and from a JSON object whose single key is profile_type, using a
 * String adapter from the given Moshi instance. Reading skips any other keys and requires
 * profile_type to be present and non-null; writing emits just that key.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class Event_UpdateProfileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.UpdateProfile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

  private val profileTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "profileType")

  override fun fromJson(reader: JsonReader): Event.UpdateProfile {
    var profileType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, whereas a missing key is only detected when the event is
        // built below.
        0 -> profileType = profileTypeAdapter.fromJson(reader) ?: throw unexpectedNull("profileType",
            "profile_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object such as {"other":1} reaches here with profileType null and throws missingProperty.
    val result = Event.UpdateProfile(
        profileType = profileType ?: throw missingProperty("profileType", "profile_type", reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Event.UpdateProfile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile_type")
    profileTypeAdapter.toJson(writer, value.profileType)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Event.UpdateProfile").append(')') }
}
