/*
 * Link table pairing a release with a user profile. A row is removed when either the release or
 * the user profile is deleted, through the cascading foreign keys.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per release and user pair, while reference_id remains the
 * generated primary key.
 */
@Entity(
    tableName = "reviewed_release",
    indices = [Index(value = ["release_id", "user_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = ReleaseEntity::class,
            parentColumns = ["release_id"],
            childColumns = ["release_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = UserProfileEntity::class,
            parentColumns = ["user_id"],
            childColumns = ["user_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Defaulting reference_id to 0 lets Room generate the key on insert.
 */
data class ReviewedReleaseEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo("reference_id") val referenceId: Long = 0L,
    @ColumnInfo("release_id") val releaseId: String,
    @ColumnInfo("user_id") val userId: String
)
