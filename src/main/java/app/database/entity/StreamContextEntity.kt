/*
 * Room row storing a context string for each pair of user profile and track. The row is removed
 * when either the track or the user profile is deleted.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite primary key holds one context per user and track. The matching unique index adds
 * nothing beyond that key.
 */
@Entity(
    tableName = "stream_context",
    primaryKeys = ["user_id", "track_id"],
    indices = [Index(value = ["user_id", "track_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = TrackEntity::class,
            parentColumns = ["track_id"],
            childColumns = ["track_id"],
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
 * Because the pair forms the key, storing a new context for the same user and track needs a
 * replace or an update rather than a plain insert.
 */
data class StreamContextEntity(
    @ColumnInfo(name = "user_id") val userId: String,
    @ColumnInfo(name = "track_id") val trackId: String,
    @ColumnInfo(name = "context") val context: String
)
