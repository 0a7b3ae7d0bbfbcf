/*
 * Converts the favourites wrapper object, handing the array to a list adapter that Moshi resolves
 * for FavoriteStatusDto elements. The list itself must be present and non-null. An empty array is
 * accepted and yields an empty list.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "NAME_SHADOWING", "ReplaceGetOrSet", "UNCHECKED_CAST")
class FavoriteStatusesCollectionResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteStatusesCollectionResultDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("favourites")

  /**
   * The parameterized List<FavoriteStatusDto> type lets Moshi supply a collection adapter that
   * reads each element with the element type's adapter.
   */
  private val listAdapter: JsonAdapter<List<FavoriteStatusDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteStatusDto::class.java),
      emptySet(), "favoriteStatuses")

  override fun fromJson(reader: JsonReader): FavoriteStatusesCollectionResultDto {
    var favoriteStatuses: List<FavoriteStatusDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for favourites throws here at once, while {"favourites":[]} sets an empty
        // list and passes the missing-property check below.
        0 -> favoriteStatuses = listAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("favoriteStatuses", "favourites", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FavoriteStatusesCollectionResultDto(
        favoriteStatuses =
            favoriteStatuses ?: throw Util.missingProperty("favoriteStatuses", "favourites",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FavoriteStatusesCollectionResultDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("favourites")
    listAdapter.toJson(writer, value.favoriteStatuses)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("FavoriteStatusesCollectionResultDto").append(')')
    }
}
