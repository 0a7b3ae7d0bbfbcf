package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "release_group")
data class ReleaseGroupEntity(
    @ColumnInfo(name = "reference_id") @PrimaryKey(autoGenerate = true)  val referenceId: Long,
    @ColumnInfo(name = "release_group_id") val releaseGroupId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "description") val description: String?,
) {
    /**
     * Room skips this constructor; it passes 0 as referenceId so that inserting the row generates
     * a fresh key.
     */
    @Ignore
    constructor(releaseGroupId: String, name: String, description: String?) : this(
        0, releaseGroupId, name, description
    )
}
