/*
 * Describes one release as it arrives in JSON; only id, title and type are required, and every
 * other field is nullable.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDate
import java.time.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ReleaseDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "type") val type: String,
    @Json(name = "copyright") val copyright: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "original_title") val originalTitle: String?,
    @Json(name = "release_date") val releaseDate: LocalDate?,
    @Json(name = "media_available_from") val mediaAvailableFrom: OffsetDateTime?,
    @Json(name = "url") val url: String?,
    @Json(name = "tracks") val tracks: List<TrackDto>?,
    @Json(name = "actors") val actors: List<ReleaseActorDto>?,
    @Json(name = "cover") val cover: Map<String, String>?,
    @Json(name = "genres") val genres: List<List<String>>?,
    @Json(name = "ids") val ids: Map<String, String>?,
    @Json(name = "rating") val rating: AggregatedRatingDto?,
    @Json(name = "series") val series: SeriesEntryDto?,
    @Json(name = "prices") val prices: List<PriceDto>?,
    @Json(name = "technical_protections") val technicalProtections: List<String>?,
    @Json(name = "chapters") val chapters: List<ChapterDto>?,
)
