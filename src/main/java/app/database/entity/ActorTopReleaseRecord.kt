/*
 * Query result shape that pairs an actor_id column with every ReleaseEntity column, embedded flat
 * in the same row.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class ActorTopReleaseRecord(
    @ColumnInfo(name = "actor_id") val actorId: String,
    @Embedded val release: ReleaseEntity
)
