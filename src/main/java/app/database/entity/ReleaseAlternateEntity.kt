/*
 * Room table row mapping an alternate release id to its source release id, with a type string.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Keyed by the alternate id alone, so each alternate release points to exactly one source release.
 */
@Entity(tableName = "release_alternate", primaryKeys = ["alternate_release_id"])
data class ReleaseAlternateEntity(
    @ColumnInfo(name = "alternate_release_id") val alternateReleaseId: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "source_release_id") val sourceReleaseId: String,
)
