/*
 * Link table joining actors to releases. Each row pairs one release_id with one actor_id, and
 * deleting either parent row removes the link through the cascading foreign keys.
 */
package app.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on the pair forbids a second row for the same release and actor, even though
 * each row gets its own reference_id.
 */
@Entity(
    tableName = "actor_top_release",
    indices = [Index(value = ["release_id", "actor_id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = ReleaseEntity::class,
            parentColumns = ["release_id"],
            childColumns = ["release_id"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = ActorEntity::class,
            parentColumns = ["actor_id"],
            childColumns = ["actor_id"],
            onDelete = ForeignKey.CASCADE,
        )
    ]
)
/**
 * reference_id defaults to 0 so that Room's autoGenerate assigns a fresh key on insert.
 */
data class ActorTopReleaseEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "reference_id") val referenceId: Long = 0L,
    @ColumnInfo(name = "release_id") val releaseId: String,
    @ColumnInfo(name = "actor_id") val actorId: String
)
