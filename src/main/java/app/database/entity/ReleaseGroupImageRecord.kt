/*
 * Query result shape, not a table, carrying an image's width and url for an entity of a given
 * EntityType, tagged with a release group id.
 */
package app.database.entity

import androidx.room.ColumnInfo
import app.media.model.EntityType

data class ReleaseGroupImageRecord(
    @ColumnInfo(name = "entity_id") val entityId: String,
    @ColumnInfo(name = "entity_type") val entityType: EntityType,
    @ColumnInfo(name = "width") val width: Int,
    @ColumnInfo(name = "url") val url: String,
    @ColumnInfo(name = "release_group_id") val releaseGroupId: String,
)
