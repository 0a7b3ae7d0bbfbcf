/*
 * Room table row holding one integer rating and an optional note, keyed by ratingId and pointing
 * at any kind of item through entity_id plus an entity_type string.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "rating")
data class RatingEntity(
    @PrimaryKey @ColumnInfo(name = "rating_id") val ratingId: String,
    @ColumnInfo(name = "entity_id") val entityId: String,
    @ColumnInfo(name = "entity_type") val entityType: String,
    @ColumnInfo(name = "value") val value: Int,
    @ColumnInfo(name = "note") val note: String?,
)
