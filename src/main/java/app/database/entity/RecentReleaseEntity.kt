/*
 * Room table row linking a release to a user in the recent_release table.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * referenceId defaults to 0 and is not in the key; the release and user pair identifies the row.
 */
@Entity(tableName = "recent_release", primaryKeys = ["release_id", "user_id"])
data class RecentReleaseEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0,
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "user_id") val userId: String,
)
