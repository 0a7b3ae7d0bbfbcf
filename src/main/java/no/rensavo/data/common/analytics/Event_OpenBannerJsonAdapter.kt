/*
 * Maps an Event.OpenBanner to and from a JSON object with two optional banner strings and two
 * required linked-item strings. fromJson throws on an explicit null for linked_item_id or
 * linked_item_type inside the loop, and on their absence afterwards. banner_id and banner_title
 * may be null or missing. toJson writes all four keys in options order.
 */
package no.rensavo.data.common.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.io.IOException

public class Event_OpenBannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Event.OpenBanner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner_id", "banner_title",
      "linked_item_id", "linked_item_type")

  /**
   * Shared by banner_id and banner_title; declared String? so a JSON null is stored as is.
   */
  private val bannerIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bannerId")

  /**
   * Shared by both linked-item fields; the call sites add the null checks that make them required.
   */
  private val linkedItemIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "linkedItemId")

  /**
   * 38 = 21 for "GeneratedJsonAdapter(" + 16 for "Event.OpenBanner" + 1 for ")".
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter").append('(').append("Event.OpenBanner").append(')')
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Event.OpenBanner {
    var bannerId: String? = null
    var bannerTitle: String? = null
    var linkedItemId: String? = null
    var linkedItemType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bannerId = bannerIdAdapter.fromJson(reader)
        1 -> bannerTitle = bannerIdAdapter.fromJson(reader)
        2 -> linkedItemId = linkedItemIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("linkedItemId", "linked_item_id", reader)
        3 -> linkedItemType = linkedItemIdAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("linkedItemType", "linked_item_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If both linked-item keys are absent, the error reports linked_item_id, since named arguments
    // are evaluated in the order written.
    return Event.OpenBanner(
      bannerId = bannerId,
      bannerTitle = bannerTitle,
      linkedItemId = linkedItemId ?: throw Util.missingProperty("linkedItemId", "linked_item_id",
          reader),
      linkedItemType = linkedItemType ?: throw Util.missingProperty("linkedItemType",
          "linked_item_type", reader),
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, `value`: Event.OpenBanner?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null banner fields are handed to the writer, which writes null or omits the pair per
    // serializeNulls.
    writer.beginObject()
    writer.name("banner_id")
    bannerIdAdapter.toJson(writer, `value`.bannerId)
    writer.name("banner_title")
    bannerIdAdapter.toJson(writer, `value`.bannerTitle)
    writer.name("linked_item_id")
    linkedItemIdAdapter.toJson(writer, `value`.linkedItemId)
    writer.name("linked_item_type")
    linkedItemIdAdapter.toJson(writer, `value`.linkedItemType)
    writer.endObject()
  }
}
