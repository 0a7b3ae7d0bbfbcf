/*
 * Room join table row linking a release to an actor, together with the role string for that actor.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the release and actor pair, so each actor holds one role per release.
 */
@Entity(tableName = "release_actor", primaryKeys = ["release_id", "actor_id"])
data class ReleaseActorEntity(
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0,
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "actor_id") val actorId: String,
    @ColumnInfo(name = "role") val role: String,
)
