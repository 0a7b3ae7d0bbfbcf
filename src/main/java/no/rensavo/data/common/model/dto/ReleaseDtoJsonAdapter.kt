/*
 * Converts ReleaseDto to and from a JSON object for Moshi, mapping snake_case keys such as
 * original_title and release_date onto the Kotlin properties. The constructor asks the given Moshi
 * for one delegate adapter per value type, and fromJson and toJson both route each member through
 * those delegates. fromJson reads members in any order into local nullable variables and skips
 * unknown keys. It builds the ReleaseDto only after the object is closed, and throws if id, title
 * or type is absent or null. toJson writes all twenty members every time, in one fixed order.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * Keeps no mutable state after construction; every delegate is resolved once here, not on each
 * call.
 */
class ReleaseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReleaseDto>() {

    /**
     * Key table for selectName. A key's position here is the index matched by the when branches in
     * fromJson, so "id" is 0 and "chapters" is 19. Inserting or reordering a key without
     * renumbering the branches would store values in the wrong variables.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "type",
        "copyright",
        "description",
        "language",
        "original_title",
        "release_date",
        "media_available_from",
        "url",
        "tracks",
        "actors",
        "cover",
        "genres",
        "ids",
        "rating",
        "series",
        "prices",
        "technical_protections",
        "chapters",
    )

    /**
     * Shared by the three required members id, title and type. The trailing "id" is only a label
     * Moshi uses in lookup error messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "copyright",
    )

    /**
     * Moshi has no built-in java.time adapters, so LocalDate, and OffsetDateTime below, must
     * already be registered on the Moshi passed in. Otherwise the lookup throws and this adapter
     * cannot be constructed.
     */
    val localDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(
        LocalDate::class.java,
        emptySet(),
        "releaseDate",
    )

    val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(),
        "mediaAvailableFrom",
    )

    /**
     * Types.newParameterizedType builds the runtime type List<TrackDto>, so Moshi returns a list
     * adapter that hands each element to the TrackDto adapter. The other list fields use the same
     * pattern.
     */
    val tracksAdapter: JsonAdapter<List<TrackDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TrackDto::class.java,
        ),
        emptySet(),
        "tracks",
    )

    val actorsAdapter: JsonAdapter<List<ReleaseActorDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ReleaseActorDto::class.java,
        ),
        emptySet(),
        "actors",
    )

    /**
     * String-to-string map adapter. It also handles the ids member in both directions, so changing
     * its type changes both cover and ids.
     */
    val coverAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            String::class.java,
        ),
        emptySet(),
        "cover",
    )

    /**
     * Nested list type: [["Fiction","Crime"],["Drama"]] decodes to two inner lists, of two names
     * and one name.
     */
    val genresAdapter: JsonAdapter<List<List<String>>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
        ),
        emptySet(),
        "genres",
    )

    val ratingAdapter: JsonAdapter<AggregatedRatingDto?> = moshi.adapter(
        AggregatedRatingDto::class.java,
        emptySet(),
        "rating",
    )

    val seriesAdapter: JsonAdapter<SeriesEntryDto?> = moshi.adapter(
        SeriesEntryDto::class.java,
        emptySet(),
        "series",
    )

    val pricesAdapter: JsonAdapter<List<PriceDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            PriceDto::class.java,
        ),
        emptySet(),
        "prices",
    )

    val technicalProtectionsAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java,
        ),
        emptySet(),
        "technicalProtections",
    )

    val chaptersAdapter: JsonAdapter<List<ChapterDto>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ChapterDto::class.java,
        ),
        emptySet(),
        "chapters",
    )

    /**
     * Each member is decoded straight into a local variable. A key that appears twice keeps its
     * last value, and an optional member that never appears stays null.
     */
    override fun fromJson(reader: JsonReader): ReleaseDto {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var type: String? = null
        var copyright: String? = null
        var description: String? = null
        var language: String? = null
        var originalTitle: String? = null
        var releaseDate: LocalDate? = null
        var mediaAvailableFrom: OffsetDateTime? = null
        var url: String? = null
        var tracks: List<TrackDto>? = null
        var actors: List<ReleaseActorDto>? = null
        var cover: Map<String, String>? = null
        var genres: List<List<String>>? = null
        var ids: Map<String, String>? = null
        var rating: AggregatedRatingDto? = null
        var series: SeriesEntryDto? = null
        var prices: List<PriceDto>? = null
        var technicalProtections: List<String>? = null
        var chapters: List<ChapterDto>? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed
            // there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: its name and its whole value, including any nested object or
                    // array, are consumed so the reader lands on the next member.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A key present with JSON null fails here with unexpectedNull. A key that is
                    // missing altogether is reported separately after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    }
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    }
                }

                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    }
                }

                3 -> {
                    // Optional members: a JSON null and an absent key both leave the variable
                    // null.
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
                    releaseDate = localDateAdapter.fromJson(reader)
                }

                8 -> {
                    mediaAvailableFrom = offsetDateTimeAdapter.fromJson(reader)
                }

                9 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }

                10 -> {
                    tracks = tracksAdapter.fromJson(reader)
                }

                11 -> {
                    actors = actorsAdapter.fromJson(reader)
                }

                12 -> {
                    cover = coverAdapter.fromJson(reader)
                }

                13 -> {
                    genres = genresAdapter.fromJson(reader)
                }

                14 -> {
                    // ids is read with coverAdapter because both members are string-to-string
                    // maps.
                    ids = coverAdapter.fromJson(reader)
                }

                15 -> {
                    rating = ratingAdapter.fromJson(reader)
                }

                16 -> {
                    series = seriesAdapter.fromJson(reader)
                }

                17 -> {
                    prices = pricesAdapter.fromJson(reader)
                }

                18 -> {
                    technicalProtections = technicalProtectionsAdapter.fromJson(reader)
                }

                19 -> {
                    chapters = chaptersAdapter.fromJson(reader)
                }
            }
        }
        // Consumes the closing brace. The required checks run only after the whole object is read,
        // so required keys may appear anywhere in it.
        reader.endObject()
        // Missing keys are reported one at a time in the order id, title, type. For example
        // {"id":"1","title":"T"} passes the first two checks and fails on type.
        if (id == null) {
            throw Util.missingProperty(
                "id",
                "id",
                reader,
            )
        }
        if (title == null) {
            throw Util.missingProperty(
                "title",
                "title",
                reader,
            )
        }
        if (type == null) {
            throw Util.missingProperty(
                "type",
                "type",
                reader,
            )
        }
        // After the three checks, id, title and type are smart-cast to String.
        return ReleaseDto(
            id = id,
            title = title,
            type = type,
            copyright = copyright,
            description = description,
            language = language,
            originalTitle = originalTitle,
            releaseDate = releaseDate,
            mediaAvailableFrom = mediaAvailableFrom,
            url = url,
            tracks = tracks,
            actors = actors,
            cover = cover,
            genres = genres,
            ids = ids,
            rating = rating,
            series = series,
            prices = prices,
            technicalProtections = technicalProtections,
            chapters = chapters,
        )
    }

    /**
     * A null ReleaseDto is refused with an exception rather than written as JSON null, so callers
     * that may hold null must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ReleaseDto?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        // Members are written in options order under the same snake_case names that fromJson
        // matches, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("copyright")
        // A null optional value goes through a nullable delegate as JSON null. The writer's
        // serializeNulls setting decides whether the name and null appear in the output.
        nullableStringAdapter.toJson(writer, value.copyright)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value.language)
        writer.name("original_title")
        nullableStringAdapter.toJson(writer, value.originalTitle)
        writer.name("release_date")
        localDateAdapter.toJson(writer, value.releaseDate)
        writer.name("media_available_from")
        offsetDateTimeAdapter.toJson(writer, value.mediaAvailableFrom)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("tracks")
        tracksAdapter.toJson(writer, value.tracks)
        writer.name("actors")
        actorsAdapter.toJson(writer, value.actors)
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("genres")
        genresAdapter.toJson(writer, value.genres)
        writer.name("ids")
        // ids is written with the cover map adapter, matching how fromJson reads it.
        coverAdapter.toJson(writer, value.ids)
        writer.name("rating")
        ratingAdapter.toJson(writer, value.rating)
        writer.name("series")
        seriesAdapter.toJson(writer, value.series)
        writer.name("prices")
        pricesAdapter.toJson(writer, value.prices)
        writer.name("technical_protections")
        technicalProtectionsAdapter.toJson(writer, value.technicalProtections)
        writer.name("chapters")
        chaptersAdapter.toJson(writer, value.chapters)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 32 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 10
        // for "ReleaseDto" and 1 for the closing parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("ReleaseDto")
            append(')')
        }
    }
}
