/*
 * Room DAO for actor rows and the release_actor rows that link actors to releases with a role. The
 * read methods return Flow, which Room re-runs and re-emits whenever a table in the query changes.
 * The write methods are suspend functions. The @Transaction default methods combine the
 * single-statement calls so that each combined write either fully succeeds or rolls back. One
 * pattern replaces a release's links with a delete followed by an insert. The other tries an
 * insert that ignores conflicts and falls back to an UPDATE when Room reports -1.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.ActorEntity
import app.database.entity.ReleaseActorEntity
import app.database.entity.ReleaseActorRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface ActorDao{
    @Query(value = "SELECT * FROM actor WHERE actor_id = :id")
    fun getActorById(id: String): Flow<ActorEntity?>

    @Query(value = "SELECT * FROM actor WHERE actorId IN (:ids)")
    fun getActorsByIds(ids: List<String>): Flow<List<ReleaseActorRecord>>

    /**
     * REPLACE makes a link row that collides on a key or unique constraint delete the stored row
     * and take its place, so re-saving the same link does not fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReleaseActors(actors: List<ReleaseActorEntity>)

    @Query(value = "SELECT actorId FROM actor WHERE name = :name")
    suspend fun findActorId(name: String): String?

    @Query("SELECT a.* FROM actor a INNER JOIN release_actor ra ON a.actorId = ra.actorId WHERE ra.releaseId = :releaseId AND ra.role = :role")
    fun getActorsForRelease(releaseId: String, role: String): Flow<List<ActorEntity>>

    @Query(value = "SELECT * FROM release_actor WHERE releaseId = :releaseId")
    fun getActorsByReleaseId(releaseId: String): Flow<List<ReleaseActorEntity>>

    @Query("DELETE FROM release_actor WHERE releaseId = :releaseId")
    suspend fun deleteReleaseActors(releaseId: String)

    /**
     * Counts joined rows, so an actor linked to the release under two roles is counted twice; the
     * Flow emits a new count when either table changes.
     */
    @Query("SELECT COUNT(*) FROM actor INNER JOIN release_actor ON actor.actor_id = release_actor.actor_id WHERE release_actor.release_id = :releaseId")
    fun getActorCount(releaseId: String): Flow<Int>

    /**
     * The SQL writes both columns whenever the id matches, whether or not they differ; a null
     * sortName is stored as NULL.
     */
    @Query("UPDATE actor SET name = :name, sort_name = :sortName WHERE actor_id = :actorId")
    suspend fun updateActorIfChanged(actorId: String, name: String, sortName: String?)

    @Query(value = "SELECT sortName FROM actor WHERE actorId = :actorId AND name = :name")
    suspend fun getSortName(actorId: String, name: String): String?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertActorIgnoreConflict(actor: ActorEntity): Long

    /**
     * Runs the same join and filter as getActorsForRelease, returning only the actor columns of
     * actors linked under the given role.
     */
    @Query("SELECT a.* FROM actor a INNER JOIN release_actor ra ON a.actorId = ra.actorId WHERE ra.releaseId = :releaseId AND ra.role = :role")
    fun getActorsWithRole(releaseId: String, role: String): Flow<List<ActorEntity>>

    /**
     * Leaves sort_name as stored, which is why saveOrUpdateActorWithoutSortName uses it.
     */
    @Query("UPDATE actor SET name = :name, bio_summary = :bioSummary, bio_content = :bioContent WHERE actor_id = :actorId")
    suspend fun updateActor(actorId: String, name: String, bioSummary: String?, bioContent: String?)

    @Transaction
    suspend fun replaceReleaseActors(actors: List<ReleaseActorEntity>, releaseId: String) {
        // Deleting first removes links that are absent from the new list; the insert then adds the
        // current set, and an empty list leaves the release with no links.
        deleteReleaseActors(releaseId)
        insertReleaseActors(actors)
    }

    @Transaction
    suspend fun saveOrUpdateActorWithoutSortName(actor: ActorEntity) {
        // -1 means the actor already exists, so update it instead
        if (insertActorIgnoreConflict(actor) == -1L) {
            // Room returns -1 from an IGNORE insert that skipped the row, so only an existing
            // actor reaches this update.
            updateActor(actor.actorId, actor.name, actor.bioSummary, actor.bioContent)
        }
    }

    @Transaction
    suspend fun saveOrUpdateActorsWithoutBio(actors: List<ActorEntity>) {
        // All actors share one transaction, so a failure on any of them rolls back the whole
        // batch; an empty list writes nothing.
        actors.forEach { actor ->
            if (insertActorIgnoreConflict(actor) == -1L) {
                // Bio columns are not touched here, so bios saved earlier survive a batch save.
                updateActorIfChanged(actor.actorId, actor.name, actor.sortName)
            }
        }
    }

    @Query("SELECT * FROM actor WHERE name = :name")
    fun getActorByName(name: String): Flow<List<ReleaseActorRecord>>

    /**
     * Walks from the user's release group through its releases to their actor links, yielding one
     * row per release, role and actor; an actor in three releases appears three times.
     */
    @Query("SELECT release_actor.release_id, release_actor.role, actor.* FROM user_release_group INNER JOIN release_group_release ON release_group_release.release_group_id = user_release_group.release_group_id INNER JOIN `release` ON `release`.release_id = release_group_release.release_id INNER JOIN release_actor ON release_actor.release_id = `release`.release_id INNER JOIN actor ON actor.actor_id = release_actor.actor_id WHERE user_id = :userId AND user_release_group.release_group_id = :releaseGroupId")
    fun getActorsForUserReleaseGroup(userId: String, releaseGroupId: String): Flow<List<ReleaseActorRecord>>
}
