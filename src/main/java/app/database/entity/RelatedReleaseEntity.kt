/*
 * Room table row linking a release to one related release id.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Only release_id is the key, so each release keeps a single related_release_id row and a second
 * row for it collides.
 */
@Entity(tableName = "related_release", primaryKeys = ["release_id"])
data class RelatedReleaseEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0,
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "related_release_id") val relatedReleaseId: String
)
