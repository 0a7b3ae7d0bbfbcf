/*
 * Room table row recording whether a given user has purchased a given release, stored as one row
 * per release and user pair.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * referenceId defaults to 0 and is not in the key, so only releaseId and userId decide which row
 * is replaced or collides.
 */
@Entity(tableName = "purchased_release", primaryKeys = ["release_id", "user_id"])
data class PurchasedReleaseEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0,
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "purchased") val isPurchased: Boolean,
)
