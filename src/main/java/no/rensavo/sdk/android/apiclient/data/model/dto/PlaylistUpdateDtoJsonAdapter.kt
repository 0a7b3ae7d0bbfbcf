/*
 * Reads and writes PlaylistUpdateDto as a JSON object with the keys favourite, title and tracks.
 * Each value goes through an adapter taken from the Moshi instance at construction. fromJson
 * records which keys appeared in a bitmask. When all three were seen, it calls the plain
 * constructor. Otherwise it looks up the Kotlin defaults constructor by reflection, caches it, and
 * passes the mask so that absent properties take their declared defaults. toJson names all three
 * properties in a fixed order.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PlaylistUpdateDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaylistUpdateDto>() {
  /**
   * The key order here fixes the indices 0 to 2 that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("favourite", "title", "tracks")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "favorite")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val listOfIdDtoAdapter: JsonAdapter<List<IdDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdDto::class.java), emptySet(),
      "tracks")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PlaylistUpdateDto>? = null

  public override fun fromJson(reader: JsonReader): PlaylistUpdateDto {
    var favorite: Boolean? = null
    var title: String? = null
    var tracks: List<IdDto>? = null
    // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          favorite = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }

        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }

        2 -> {
          tracks = listOfIdDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0, 1 and 2 cleared, so this branch runs only when all three keys
    // appeared. For example, a body holding only title leaves the mask at -3 and falls to the
    // defaults constructor.
    if (mask0 == -8) {
      return PlaylistUpdateDto(
          favorite = favorite,
          title = title,
          tracks = tracks,
      )
    } else {
      // The lookup is lazy and cached in constructorRef; the trailing Int and marker parameter
      // types match the signature of the Kotlin defaults constructor.
      val localConstructor: Constructor<PlaylistUpdateDto> = this.constructorRef
          ?: PlaylistUpdateDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set in the mask makes the constructor use that property's default (null);
      // the final null fills the marker slot.
      return localConstructor.newInstance(
          favorite,
          title,
          tracks,
          mask0,
          null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: PlaylistUpdateDto?) {
    // A null value is rejected here rather than written as JSON null; wrapping this adapter with
    // nullSafe() handles nulls.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favourite")
    nullableBooleanAdapter.toJson(writer, value.favorite)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("tracks")
    listOfIdDtoAdapter.toJson(writer, value.tracks)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PlaylistUpdateDto").append(')') }
}
