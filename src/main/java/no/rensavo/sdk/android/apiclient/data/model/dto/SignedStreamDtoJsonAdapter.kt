/*
 * Converts SignedStreamDto to and from a JSON object with the keys id, type, url, duration, source
 * and context. fromJson maps each key by its index in the options table to a local variable. It
 * requires id, url and duration, rejecting both JSON null and absence for them, and leaves type,
 * source and context null when they are missing. toJson writes all six keys in the same order,
 * reusing the String adapter for both id and url.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import no.rensavo.sdk.android.apiclient.data.common.api.typeadapters.JsonString

/**
 * A `JsonAdapter` for [SignedStreamDto] with Moshi.
 */
class SignedStreamDtoJsonAdapter : JsonAdapter<SignedStreamDto> {

  /**
   * Indices 0 to 5 in fromJson depend on this order. For example, "url" is 2 and "context" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", 
      "url", "duration", "source", "context")

  /**
   * Non-null String adapter used for both id and url.
   */
  private val idAdapter: JsonAdapter<String>

  private val typeAdapter: JsonAdapter<String?>

  /**
   * Obtained for the primitive Int type, because duration is required.
   */
  private val durationAdapter: JsonAdapter<Int>

  /**
   * Nested adapter for the optional source object. A JSON null or an absent key leaves the value
   * null.
   */
  private val sourceAdapter: JsonAdapter<StreamSourceDto?>

  private val contextAdapter: JsonAdapter<String?>

  public constructor(moshi: Moshi) {
    val emptySet = emptySet<Annotation>()
    this.idAdapter = moshi.adapter<String>(String::class.java, emptySet, "id")
    this.typeAdapter = moshi.adapter<String?>(String::class.java, emptySet, "type")
    this.durationAdapter = moshi.adapter<Int>(Int::class.java, emptySet, "duration")
    this.sourceAdapter = moshi.adapter<StreamSourceDto?>(StreamSourceDto::class.java, emptySet, "source")
    // Resolved with the JsonString qualifier, so Moshi supplies whichever String adapter is
    // registered for that annotation.
    this.contextAdapter = moshi.adapter<String?>(String::class.java, setOf(JsonString()), "context")
  }

  /**
   * For example, {"id":"s1","url":"u","duration":30} yields a DTO with type, source and context
   * null. Dropping "duration" instead throws missingProperty after the object has been read.
   */
  override fun fromJson(reader: JsonReader): SignedStreamDto {
    var id: String? = null
    var type: String? = null
    var url: String? = null
    var duration: Int? = null
    var source: StreamSourceDto? = null
    var context: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> id = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        1 -> type = this.typeAdapter.fromJson(reader)
        // url shares the id adapter, and a JSON null fails with the name "url".
        2 -> url = this.idAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
        3 -> duration = this.durationAdapter.fromJson(reader) ?: throw unexpectedNull("duration",
            "duration", reader)

        // Any error inside the nested StreamSourceDto adapter propagates out of this call.
        4 -> source = this.sourceAdapter.fromJson(reader)
        5 -> context = this.contextAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the value of an unlisted key so the next name can be read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject, so every key is consumed before a
    // missing one is reported.
    return SignedStreamDto(
        id = id ?: throw missingProperty("id", "id", reader),
        type = type,
        url = url ?: throw missingProperty("url", "url", reader),
        duration = duration ?: throw missingProperty("duration", "duration", reader),
        source = source,
        context = context)
  }

  /**
   * Throws on a null DTO. Nullable properties are passed to their adapters, and the writer's
   * serializeNulls setting decides whether null pairs are emitted.
   */
  override fun toJson(writer: JsonWriter, value: SignedStreamDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      writer.beginObject()
      writer.name("id")
      this.idAdapter.toJson(writer, value.id)
      writer.name("type")
      this.typeAdapter.toJson(writer, value.type)
      writer.name("url")
      this.idAdapter.toJson(writer, value.url)
      writer.name("duration")
      this.durationAdapter.toJson(writer, value.duration)
      writer.name("source")
      this.sourceAdapter.toJson(writer, value.source)
      writer.name("context")
      this.contextAdapter.toJson(writer, value.context)
      writer.endObject()
    }
  }

  public override fun toString(): String {
    // The capacity 37 is 21 prefix characters, plus 15 for "SignedStreamDto", plus the closing
    // parenthesis.
    val builder = StringBuilder(37)
    builder.append("GeneratedJsonAdapter(SignedStreamDto)")
    return builder.toString()
  }
}
