/*
 * Converts MsisdnDto to and from a one-key JSON object, passing the value through the String
 * adapter that Moshi supplies. Extra keys are skipped. A JSON null throws unexpectedNull, and a
 * missing key throws missingProperty once the object has closed.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class MsisdnDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MsisdnDto>() {

  /**
   * Index 0 matches "msisdn". Any other name returns -1 from selectName and reaches the skip
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("msisdn")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "msisdn")

  override fun fromJson(reader: JsonReader): MsisdnDto {
    reader.beginObject()
    var msisdn: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msisdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msisdn", "msisdn",
            reader)
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The check runs only after endObject, so the key may appear anywhere among the object's
    // fields.
    return MsisdnDto(msisdn = msisdn ?: throw Util.missingProperty("msisdn", "msisdn", reader))
  }

  override fun toJson(writer: JsonWriter, value_: MsisdnDto?) {
    // Writing a null MsisdnDto throws. Wrap the adapter with nullSafe to allow null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter").append('(').append("MsisdnDto").append(')')
    }
}
