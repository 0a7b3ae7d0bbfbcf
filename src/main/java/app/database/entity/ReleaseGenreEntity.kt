/*
 * Room join row tagging a release with one genre string; the pair is the key, so a repeated genre
 * for the same release collides.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "release_genre", primaryKeys = ["release_id", "genre"])
data class ReleaseGenreEntity(
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "genre") val genre: String,
)
