/*
 * Maps ChargeBodyDto to and from a JSON object with snake_case keys. One string adapter handles
 * the four text fields and an int adapter handles payment_type. fromJson accepts keys in any
 * order, skips unknown ones and keeps the last value when a key repeats. All five fields are
 * required and non-null, so the object is built only after endObject. toJson writes the keys in
 * declaration order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChargeBodyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChargeBodyDto>() {
   private val options = JsonReader.Options.of("reason", "entity_type", "entity_id", "payment_type", "source")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "reason")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "paymentType")

   override fun fromJson(reader: JsonReader): ChargeBodyDto {
      var reason: String? = null
      var entityType: String? = null
      var entityId: String? = null
      var paymentType: Int? = null
      var source: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            // An explicit null raises unexpectedNull, which names both the Kotlin property and its
            // JSON key, so a null value and a missing key give different errors.
            0 -> reason = stringAdapter.fromJson(reader) ?: throw unexpectedNull("reason", "reason", reader)
            1 -> entityType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityType", "entity_type", reader)
            2 -> entityId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("entityId", "entity_id", reader)
            3 -> paymentType = intAdapter.fromJson(reader) ?: throw unexpectedNull("paymentType", "payment_type", reader)
            4 -> source = stringAdapter.fromJson(reader) ?: throw unexpectedNull("source", "source", reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // Absent keys are caught here, after the whole object is read:
      // {"reason":"r","entity_type":"t","entity_id":"1","source":"s"} fails on paymentType even
      // though the other four fields parsed.
      return ChargeBodyDto(
         reason = reason ?: throw missingProperty("reason", "reason", reader),
         entityType = entityType ?: throw missingProperty("entityType", "entity_type", reader),
         entityId = entityId ?: throw missingProperty("entityId", "entity_id", reader),
         paymentType = paymentType ?: throw missingProperty("paymentType", "payment_type", reader),
         source = source ?: throw missingProperty("source", "source", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value: ChargeBodyDto?) {
      if (value == null) {
         // A null value is rejected rather than written as JSON null; callers that need null
         // output must wrap the adapter with nullSafe().
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("reason")
         stringAdapter.toJson(writer, value.reason)
         writer.name("entity_type")
         stringAdapter.toJson(writer, value.entityType)
         writer.name("entity_id")
         stringAdapter.toJson(writer, value.entityId)
         writer.name("payment_type")
         intAdapter.toJson(writer, value.paymentType)
         writer.name("source")
         stringAdapter.toJson(writer, value.source)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(ChargeBodyDto)"
   }
}
