/*
 * Room row storing a search query string for a user profile. The row is deleted when that profile
 * is deleted.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The key is reference_id plus user_id, so the same reference_id may repeat across different
 * users.
 */
@Entity(
    tableName = "search_query",
    primaryKeys = ["reference_id", "user_id"],
    indices = [Index(value = ["reference_id", "user_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = UserProfileEntity::class,
            parentColumns = ["user_id"],
            childColumns = ["user_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class SearchQueryEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long,
    @ColumnInfo(name = "query") val query: String,
    @ColumnInfo(name = "user_id") val userId: String
)
