/*
 * Room row holding one rating value per release_id, with an optional total. It has no foreign key
 * to release, so deleting a release does not remove it.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "aggregated_rating")
data class AggregatedRatingEntity(
    @PrimaryKey @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "value") val value: Float,
    @ColumnInfo(name = "total") val total: Int?
)
