/*
 * Converts CollectionRatingResultDto to and from a JSON object whose only read key is ratings.
 * That list is handed, element by element, to the RatingDto adapter that Moshi supplies. Any other
 * keys are skipped on read.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CollectionRatingResultDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CollectionRatingResultDto>() {
   private val options = JsonReader.Options.of("ratings")

   /**
    * The adapter is built for List<RatingDto> through Types.newParameterizedType, because a plain
    * class token cannot carry the element type.
    */
   private val listAdapter = moshi.adapter<List<RatingDto>>(Types.newParameterizedType(List::class.java, RatingDto::class.java), emptySet(), "ratings")

   override fun fromJson(reader: JsonReader): CollectionRatingResultDto {
      var ratings: List<RatingDto>? = null
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> ratings = listAdapter.fromJson(reader) ?: throw unexpectedNull("ratings", "ratings", reader)
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // An empty array gives an empty list, but a missing or null ratings key throws, so {} fails
      // on read.
      return CollectionRatingResultDto(ratings = ratings ?: throw missingProperty("ratings", "ratings", reader))
   }

   override fun toJson(writer: JsonWriter, value: CollectionRatingResultDto?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      } else {
         writer.beginObject()
         writer.name("ratings")
         listAdapter.toJson(writer, value.ratings)
         writer.endObject()
      }
   }

   override fun toString(): String {
      return "GeneratedJsonAdapter(CollectionRatingResultDto)"
   }
}
