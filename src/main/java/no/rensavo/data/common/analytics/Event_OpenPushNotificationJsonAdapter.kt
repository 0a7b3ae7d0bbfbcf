/*
 * Maps an Event.OpenPushNotification to and from a JSON object with two optional strings,
 * linked_item_id and linked_item_type. Unlike the other event adapters here, it has no required
 * field. fromJson makes no presence or null checks, so an empty object yields an event with both
 * fields null.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

public class Event_OpenPushNotificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.OpenPushNotification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("linked_item_id",
      "linked_item_type")

  /**
   * One nullable String adapter serves both fields.
   */
  private val linkedItemIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "linkedItemId")

  /**
   * 48 = 21 for "GeneratedJsonAdapter(" + 26 for "Event.OpenPushNotification" + 1 for ")".
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter").append('(').append("Event.OpenPushNotification").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.OpenPushNotification {
    var linkedItemId: String? = null
    var linkedItemType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> linkedItemId = linkedItemIdAdapter.fromJson(reader)
        1 -> linkedItemType = linkedItemIdAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Event.OpenPushNotification(
      linkedItemId = linkedItemId,
      linkedItemType = linkedItemType,
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value`: Event.OpenPushNotification?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written; null values go to the writer, which writes null or drops the
    // pair per serializeNulls.
    writer.beginObject()
    writer.name("linked_item_id")
    linkedItemIdAdapter.toJson(writer, `value`.linkedItemId)
    writer.name("linked_item_type")
    linkedItemIdAdapter.toJson(writer, `value`.linkedItemType)
    writer.endObject()
  }
}
