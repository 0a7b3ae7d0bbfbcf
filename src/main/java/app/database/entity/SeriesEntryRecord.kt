/*
 * Query result shape with the same columns as SeriesEntryEntity, except that series_id may be
 * null.
 */
package app.database.entity

import androidx.room.ColumnInfo

data class SeriesEntryRecord(
    @ColumnInfo(name = "series_id") val seriesId: String?,
    @ColumnInfo(name = "release_number") val releaseNumber: Int?,
)
