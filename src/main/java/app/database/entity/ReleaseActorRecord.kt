/*
 * Query result shape, not a table, joining a release id and role with the actor's columns
 * embedded.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

data class ReleaseActorRecord(
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "role") val role: String,
    @Embedded val actor: ActorEntity,
)
