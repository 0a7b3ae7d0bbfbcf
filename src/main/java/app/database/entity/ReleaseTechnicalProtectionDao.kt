/*
 * Room DAO for the protection strings attached to a release. One query streams a release's rows,
 * and replaceReleaseProtections swaps the whole set for a release inside one transaction by
 * deleting and then inserting.
 */
package app.database.entity

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ReleaseTechnicalProtectionDao {

    @Query(
        value = """
        SELECT *
        FROM release_technical_protection
        WHERE release_id = :releaseId
    """,
    )
    /**
     * The Flow emits again whenever release_technical_protection changes, and it emits an empty
     * list for a release with no rows.
     */
    fun observeProtections(releaseId: String): Flow<List<ReleaseTechnicalProtectionEntity>>

    /**
     * REPLACE overwrites an existing row with the same release_id and protection instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProtections(protections: List<ReleaseTechnicalProtectionEntity>)

    @Query(
        value = """
        DELETE
        FROM release_technical_protection
        WHERE release_id = :releaseId
    """
    )
    suspend fun deleteProtections(releaseId: String)

    /**
     * Running the delete and the insert in one transaction keeps readers from seeing the release
     * half-updated. Passing an empty list leaves the release with no protections.
     */
    @Transaction
    suspend fun replaceReleaseProtections(
        releaseId: String,
        protections: List<ReleaseTechnicalProtectionEntity>
    ) {
        deleteProtections(releaseId)
        insertProtections(protections)
    }
}
