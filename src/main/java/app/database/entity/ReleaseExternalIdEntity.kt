/*
 * Room table row storing one external identifier for a release.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the release and id type, so a release holds at most one external id per type, and the
 * id value itself is not part of the key.
 */
@Entity(tableName = "release_external_id", primaryKeys = ["release_id", "release_external_id_type"])
data class ReleaseExternalIdEntity(
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "release_external_id") val releaseExternalId: String,
    @ColumnInfo(name = "release_external_id_type") val releaseExternalIdType: String,
)
