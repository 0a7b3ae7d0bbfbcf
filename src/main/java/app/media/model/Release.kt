/*
 * Release metadata in which only id, title and type are required and every other field may be
 * null; the release date has no time, while availability carries an offset.
 */
package app.media.model

import java.time.LocalDate
import java.time.OffsetDateTime

data class Release(
    val id: String,
    val title: String,
    val type: ReleaseType,
    val copyright: String?,
    val description: String?,
    val language: String?,
    val originalTitle: String?,
    val releaseDate: LocalDate?,
    val mediaAvailableFrom: OffsetDateTime?,
    val url: String?,
    val cover: Map<Int, String>?,
)
