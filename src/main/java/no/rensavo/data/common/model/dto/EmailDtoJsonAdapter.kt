/*
 * Converts EmailDto to and from JSON, mapping the email property to the credential key and keeping
 * type under its own name. Because type has a default in EmailDto, fromJson records in a bit mask
 * whether type was present. It then picks either the plain constructor or the defaults-aware one
 * found by reflection.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class EmailDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EmailDto>() {
   private val options = JsonReader.Options.of("credential", "type")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

   /**
    * Caches the reflected defaults constructor; Volatile makes a value stored by one thread
    * visible to others, and a race between threads only repeats the lookup.
    */
   @Volatile
   private var constructorRef: Constructor<EmailDto>? = null

   override fun fromJson(reader: JsonReader): EmailDto {
      var email: String? = null
      var type: Int? = 0
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "credential", reader)
            1 -> {
               type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
               // Clearing bit 1 (value 2) marks the second constructor parameter, type, as
               // supplied: -1 and -3 gives -3.
               mask0 = mask0 and -3
            }
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // {"credential":"a","type":3} leaves mask0 at -3, so the primary constructor runs;
      // {"credential":"a"} leaves it at -1, so bit 1 stays set and the reflective path fills type
      // with its default.
      return if (mask0 == -3) {
         EmailDto(
            email = email ?: throw missingProperty("email", "credential", reader),
            type = type!!
         )
      } else {
         val localConstructor = this.constructorRef ?: EmailDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }

         localConstructor.newInstance(
            email ?: throw missingProperty("email", "credential", reader),
            type,
            mask0,
            null
         )
      }
   }

   override fun toJson(writer: JsonWriter, value: EmailDto?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("credential")
         stringAdapter.toJson(writer, value.email)
         writer.name("type")
         intAdapter.toJson(writer, value.type)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(EmailDto)"
   }
}
