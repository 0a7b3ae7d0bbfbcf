/*
 * Room row for a banner that points at another record by entity_id and an entity_type string, with
 * an optional title and subtitle.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * banner_id is both the primary key and a unique index. banner_group_banner rows cascade-delete
 * when their banner is deleted.
 */
@Entity(
    tableName = "banner",
    indices = [Index(value = ["banner_id"], unique = true)],
)
data class BannerEntity(
    @PrimaryKey
    @ColumnInfo(name = "banner_id") val bannerId: String,
    @ColumnInfo(name = "entity_id") val entityId: String,
    @ColumnInfo(name = "entity_type") val entityType: String,
    @ColumnInfo(name = "subtitle") val subtitle: String?,
    @ColumnInfo(name = "title") val title: String?,
)
