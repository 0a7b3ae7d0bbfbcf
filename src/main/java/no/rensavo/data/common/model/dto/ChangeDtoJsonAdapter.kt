/*
 * Reads and writes ChangeDto as a JSON object with the keys id, method and body, handing each
 * value to an adapter fetched from the Moshi instance once, at construction. fromJson walks the
 * object's keys in any order, keeps each value in a local and skips unknown keys. It builds the
 * DTO only after the closing brace, so all three fields must appear with non-null values. If a key
 * repeats, the last value wins. toJson writes the three keys in a fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChangeDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeDto>() {
   /**
    * Index order here matches the when branches in fromJson: 0 is id, 1 is method, 2 is body.
    */
   private val options = JsonReader.Options.of("id", "method", "body")

   private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "method")

   /**
    * body is an open map, so Moshi reads its values into its plain types, such as nested maps,
    * lists, strings, doubles and booleans.
    */
   private val mapAdapter = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java), emptySet(), "body")

   override fun fromJson(reader: JsonReader): ChangeDto {
      var id: Long? = null
      var method: String? = null
      var body: Map<String, Any>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> id = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
            1 -> method = stringAdapter.fromJson(reader) ?: throw unexpectedNull("method", "method", reader)
            2 -> body = mapAdapter.fromJson(reader) ?: throw unexpectedNull("body", "body", reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return ChangeDto(
         id = id ?: throw missingProperty("id", "id", reader),
         method = method ?: throw missingProperty("method", "method", reader),
         body = body ?: throw missingProperty("body", "body", reader)
      )
   }

   override fun toJson(writer: JsonWriter, value: ChangeDto?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("id")
         longAdapter.toJson(writer, value.id)
         writer.name("method")
         stringAdapter.toJson(writer, value.method)
         writer.name("body")
         mapAdapter.toJson(writer, value.body)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(ChangeDto)"
   }
}
