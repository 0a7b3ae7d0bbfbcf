/*
 * Room row recording one protection string for one release. The composite key allows many
 * protections per release but no duplicate pair.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The index on release_id supports per-release lookups and the cascading delete from release.
 */
@Entity(
    tableName = "release_technical_protection",
    primaryKeys = [
        "release_id", "protection"
    ],
    foreignKeys = [
        ForeignKey(
            entity = ReleaseEntity::class,
            parentColumns = ["release_id"],
            childColumns = ["release_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [Index(value = ["release_id"],)]
)
data class ReleaseTechnicalProtectionEntity(
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "protection") val protection: String
)
