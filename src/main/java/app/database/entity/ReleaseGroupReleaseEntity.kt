/*
 * Link table joining release groups to releases. A row is removed when either its release group or
 * its release is deleted, through the cascading foreign keys.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite primary key on release_group_id and release_id allows each release at most once
 * per group. The unique index on the same pair adds nothing beyond that key.
 */
@Entity(
    tableName = "release_group_release",
    primaryKeys = ["release_group_id", "release_id"],
    indices = [Index(value = ["release_group_id", "release_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = ReleaseGroupEntity::class,
            parentColumns = ["release_group_id"],
            childColumns = ["release_group_id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = ReleaseEntity::class,
            parentColumns = ["release_id"],
            childColumns = ["release_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ]
)
data class ReleaseGroupReleaseEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0L,
    @ColumnInfo(name = "release_group_id") val releaseGroupId: String,
    @ColumnInfo(name = "release_id") val releaseId: String
)
