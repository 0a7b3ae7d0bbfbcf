/*
 * Room row holding an optional release number for each series_id. Because series_id is the only
 * key, each series has at most one such row.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "series_entry",
    primaryKeys = [
        "series_id"
    ]
)
data class SeriesEntryEntity(
    @ColumnInfo(name = "series_id") val seriesId: String,
    @ColumnInfo(name = "release_number") val releaseNumber: Int?,
)
