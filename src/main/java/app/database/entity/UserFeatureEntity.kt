/*
 * Room table "userfeatures" of named features, each with an enabled flag and optional raw
 * properties; userId may be null.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "userfeatures")
data class UserFeatureEntity(@PrimaryKey(autoGenerate = true) val referenceId: Long,
                             val userId: String?,
                             val name: String,
                             val enabled: Boolean,
                             val rawProperties: String?
)
