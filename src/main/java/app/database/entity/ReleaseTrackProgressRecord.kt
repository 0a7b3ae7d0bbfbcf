/*
 * Query result shape that tags each embedded MediaProgressEntity with the release_id it belongs
 * to.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class ReleaseTrackProgressRecord(
    @ColumnInfo(name = "release_id") val releaseId: String,
    @Embedded val trackProgress: MediaProgressEntity,
)
