/*
 * Converts between the release JSON object and ReleaseDto, one field at a time, through Moshi. The
 * constructor asks the supplied Moshi instance for one child adapter per value type, and both
 * toJson and fromJson hand each field to those adapters. fromJson matches incoming keys against a
 * fixed option table and keeps values in local variables. It builds the data class only after the
 * whole object is read, so required fields are checked at the end. toJson writes all fifteen keys
 * in the same order as the table.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import dates.LocalDateDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReleaseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReleaseDto>() {
  /**
   * selectName returns the position of the matched key in this table, and the when branches in
   * fromJson are keyed on those positions, so inserting or reordering a name shifts every branch
   * after it; for example "url" is index 8 and lands in branch 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "title",
      "type",
      "copyright",
      "description",
      "language",
      "original_title",
      "release_date",
      "url",
      "tracks",
      "actors",
      "cover",
      "rating",
      "favouritees_count",
      "notes")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java,
      emptySet(), "copyright")
  /**
   * Used for id, title and type; the checks in fromJson turn an explicit JSON null from this
   * adapter into an error instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")
  private val releaseDateAdapter: JsonAdapter<LocalDateDto?> =
    moshi.adapter<LocalDateDto?>(LocalDateDto::class.java,
      emptySet(), "releaseDate")
  /**
   * The parameterized type gives Moshi the element class, so each list entry is decoded as a
   * TrackDto rather than a raw map; the same holds for the actor, cover and note adapters below.
   */
  private val tracksAdapter: JsonAdapter<List<TrackDto>?> =
    moshi.adapter<List<TrackDto>?>(Types.newParameterizedType(List::class.java, TrackDto::class.java),
      emptySet(), "tracks")
  private val actorsAdapter: JsonAdapter<List<EntityActorDto>?> =
    moshi.adapter<List<EntityActorDto>?>(Types.newParameterizedType(List::class.java,
        EntityActorDto::class.java), emptySet(), "actors")
  private val coverAdapter: JsonAdapter<Map<String, String>?> =
    moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "cover")
  private val ratingAdapter: JsonAdapter<AggregatedRatingDto?> =
    moshi.adapter<AggregatedRatingDto?>(AggregatedRatingDto::class.java, emptySet(), "rating")
  /**
   * javaObjectType requests the boxed Integer adapter, so favouritees_count may be null instead of
   * needing a primitive int.
   */
  private val favoriteesCountAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
      Int::class.javaObjectType,
      emptySet(), "favoriteesCount")
  private val notesAdapter: JsonAdapter<List<ReleaseNoteDto>?> =
    moshi.adapter<List<ReleaseNoteDto>?>(Types.newParameterizedType(List::class.java,
        ReleaseNoteDto::class.java), emptySet(), "notes")

  /**
   * Every field is written, nullable ones included, and the writer's null-serialization setting
   * decides whether null fields appear. A null ReleaseDto is rejected rather than written as JSON
   * null.
   */
  override fun toJson(writer: JsonWriter, value: ReleaseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("copyright")
    nullableStringAdapter.toJson(writer, value.copyright)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value.language)
    writer.name("original_title")
    nullableStringAdapter.toJson(writer, value.originalTitle)
    writer.name("release_date")
    releaseDateAdapter.toJson(writer, value.releaseDate)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("tracks")
    tracksAdapter.toJson(writer, value.tracks)
    writer.name("actors")
    actorsAdapter.toJson(writer, value.actors)
    writer.name("cover")
    coverAdapter.toJson(writer, value.cover)
    writer.name("rating")
    ratingAdapter.toJson(writer, value.rating)
    writer.name("favouritees_count")
    favoriteesCountAdapter.toJson(writer, value.favoriteesCount)
    writer.name("notes")
    notesAdapter.toJson(writer, value.notes)
    writer.endObject()
  }

  /**
   * Each matched key overwrites its local variable, so a repeated key keeps its last value;
   * optional fields that never appear stay null.
   */
  override fun fromJson(reader: JsonReader): ReleaseDto? {
    var releaseId: String? = null
    var title: String? = null
    var type: String? = null
    var copyright: String? = null
    var description: String? = null
    var language: String? = null
    var originalTitle: String? = null
    // Receives the release_date value and is passed on as releaseDate.
    var offlineProperties: LocalDateDto? = null
    var url: String? = null
    var tracks: List<TrackDto>? = null
    var actors: List<EntityActorDto>? = null
    var cover: Map<String, String>? = null
    var rating: AggregatedRatingDto? = null
    var favoriteesCount: Int? = null
    var notes: List<ReleaseNoteDto>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key fails at once through unexpectedNull, while an
        // absent key is caught only after the loop through missingProperty.
        0 -> {
          releaseId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "title", "title", reader)
        }
        2 -> {
          type = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("type", "type", reader)
        }
        3 -> {
          copyright = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          language = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          originalTitle = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          offlineProperties = releaseDateAdapter.fromJson(reader)
        }
        8 -> {
          url = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          tracks = tracksAdapter.fromJson(reader)
        }
        10 -> {
          actors = actorsAdapter.fromJson(reader)
        }
        11 -> {
          cover = coverAdapter.fromJson(reader)
        }
        12 -> {
          rating = ratingAdapter.fromJson(reader)
        }
        13 -> {
          favoriteesCount = favoriteesCountAdapter.fromJson(reader)
        }
        14 -> {
          notes = notesAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          // Both the name and its value must be skipped so the reader lands on the next key; keys
          // outside the option table are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id, title and type are checked here, after the object is fully consumed; for example
    // {"id":"1","title":"T"} reads without error but fails at type.
    return ReleaseDto(
        id = releaseId ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        copyright = copyright,
        description = description,
        language = language,
        originalTitle = originalTitle,
        releaseDate = offlineProperties,
        url = url,
        tracks = tracks,
        actors = actors,
        cover = cover,
        rating = rating,
        favoriteesCount = favoriteesCount,
        notes = notes)
  }

  /**
   * The initial capacity of 32 equals the returned text's length: 21 characters for the prefix, 10
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ReleaseDto").append(')')
  }
}
