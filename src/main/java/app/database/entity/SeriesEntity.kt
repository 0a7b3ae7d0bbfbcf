/*
 * Room row for a series, keyed by series_id, with a name and an optional description.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The unique index on series_id repeats the primary key. series_release rows cascade-delete when
 * their series is deleted.
 */
@Entity(
    tableName = "series",
    primaryKeys = [
        "series_id"
    ],
    indices = [Index(
        value = [
            "series_id",
        ],
        unique = true
    )],
)
data class SeriesEntity(
    @ColumnInfo(name = "series_id") val seriesId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String?,
)
