/*
 * Room table row holding a release's core metadata, with only the id, title and type required.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate
import java.time.OffsetDateTime

/**
 * The series fields are flattened into columns of this same table, and Room yields a null series
 * when all of its columns read back null. Room cannot store LocalDate or OffsetDateTime directly,
 * so these columns rely on a registered type converter.
 */
@Entity(tableName = "release")
data class ReleaseEntity(
    @PrimaryKey @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "copyright") val copyright: String?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "language") val language: String?,
    @ColumnInfo(name = "original_title") val originalTitle: String?,
    @ColumnInfo(name = "release_date") val releaseDate: LocalDate?,
    @ColumnInfo(name = "media_available_from") val mediaAvailableFrom: OffsetDateTime?,
    @ColumnInfo(name = "url") val url: String?,
    @Embedded val series: SeriesEntryEntity?,
)
