/*
 * Link table joining series to releases. A row is removed when either the series or the release is
 * deleted, through the cascading foreign keys.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on series_id and release_id forbids listing the same release twice in a series,
 * even though each row has its own reference_id.
 */
@Entity(
    tableName = "series_release",
    indices = [Index(value = ["series_id", "release_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = SeriesEntity::class,
            parentColumns = ["series_id"],
            childColumns = ["series_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ReleaseEntity::class,
            parentColumns = ["release_id"],
            childColumns = ["release_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * reference_id defaults to 0 so that Room's autoGenerate assigns the key on insert.
 */
data class SeriesReleaseEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0L,
    @ColumnInfo(name = "series_id") val seriesId: String,
    @ColumnInfo(name = "release_id") val releaseId: String
)
