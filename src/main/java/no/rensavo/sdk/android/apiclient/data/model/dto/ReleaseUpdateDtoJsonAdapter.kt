/*
 * Maps ReleaseUpdateDto to and from a JSON object whose only key is spelled "favourite", while the
 * Kotlin property is favorite. fromJson ignores other keys and fails if the key is absent or its
 * value is null. toJson writes the flag under the JSON spelling.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * A [com.squareup.moshi.JsonAdapter] for the [ReleaseUpdateDto] model class.
 */
public class ReleaseUpdateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseUpdateDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favourite")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "favorite")

  override fun toString(): String = "GeneratedJsonAdapter(ReleaseUpdateDto)"

  public override fun fromJson(reader: JsonReader): ReleaseUpdateDto {
    var favorite: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error helpers take the property name first and the JSON key second, which is why the
        // two spellings differ in this call.
        0 -> favorite = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("favorite",
            "favourite", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both {} and {"other":true} reach this point with favorite still null and throw
    // missingProperty.
    return ReleaseUpdateDto(
        favorite = favorite ?: throw missingProperty("favorite", "favourite", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReleaseUpdateDto?): Unit {
    // Null input throws NullPointerException; nullSafe() is the way to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favourite")
    booleanAdapter.toJson(writer, value_.favorite)
    writer.endObject()
  }
}
