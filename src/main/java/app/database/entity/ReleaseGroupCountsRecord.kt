/*
 * Query result shape, not a table, pairing a release group id with a release count.
 */
package app.database.entity

import androidx.room.ColumnInfo

data class ReleaseGroupCountsRecord(
    @ColumnInfo(name = "release_group_id") val releaseGroupId: String,
    @ColumnInfo(name = "release_count") val releaseCount: Int,
)
