/*
 * Room row for an actor, keyed by actor_id; actor_top_release rows reference it and are deleted
 * along with it.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on actor_id repeats the primary key's uniqueness. sort_name and both bio
 * columns may be null.
 */
@Entity(
    tableName = "actor",
    indices = [Index(value = ["actor_id"], unique = true)],
)
data class ActorEntity(
    @PrimaryKey
    @ColumnInfo(name = "actor_id") val actorId: String,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "sort_name") val sortName: String?,
    @ColumnInfo(name = "bio_summary") val bioSummary: String?,
    @ColumnInfo(name = "bio_content") val bioContent: String?
)
