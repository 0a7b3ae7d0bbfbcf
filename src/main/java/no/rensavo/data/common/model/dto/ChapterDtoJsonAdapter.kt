/*
 * Converts ChapterDto to and from a JSON object with the keys offset, title and description. Only
 * offset is required: a missing or null offset makes fromJson throw. title and description stay
 * null when they are absent or null. toJson writes all three keys and emits null for an absent
 * title or description.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ChapterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterDto>() {
   private val options = JsonReader.Options.of("offset", "title", "description")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "offset")

   /**
    * This one nullable adapter serves both title and description, so a JSON null passes through
    * instead of raising an error.
    */
   private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

   override fun fromJson(reader: JsonReader): ChapterDto {
      var offset: Int? = null
      var title: String? = null
      var description: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> offset = intAdapter.fromJson(reader) ?: throw unexpectedNull("offset", "offset", reader)
            1 -> title = stringAdapter.fromJson(reader)
            2 -> description = stringAdapter.fromJson(reader)
            -1 -> {
               // selectName returned -1 without consuming the key, so the name and its whole value
               // are skipped; for example {"offset":3,"page":9} yields offset 3 and null texts.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      return ChapterDto(
         offset = offset ?: throw missingProperty("offset", "offset", reader),
         title = title,
         description = description
      )
   }

   override fun toJson(writer: JsonWriter, value: ChapterDto?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("offset")
         intAdapter.toJson(writer, value.offset)
         writer.name("title")
         stringAdapter.toJson(writer, value.title)
         writer.name("description")
         stringAdapter.toJson(writer, value.description)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(ChapterDto)"
   }
}
