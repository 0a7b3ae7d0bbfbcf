/*
 * Room table row holding a named on/off feature for any entity, optionally tied to a user, with
 * extra properties kept as an unparsed string.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "release_feature")
data class ReleaseFeatureEntity(
    @ColumnInfo(name = "reference_id") @PrimaryKey(autoGenerate = true) val referenceId: Long,
    @ColumnInfo(name = "user_id") val userId: String?,
    @ColumnInfo(name = "entity_id") val entityId: String,
    @ColumnInfo(name = "entity_type") val entityType: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "enabled") val enabled: Boolean,
    @ColumnInfo(name = "raw_properties") val rawProperties: String?,
)
