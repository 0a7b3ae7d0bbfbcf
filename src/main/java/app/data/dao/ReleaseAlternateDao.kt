/*
 * Keeps alternate entries per source release; they are replaced in bulk and read as a Flow for one
 * release.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.database.entity.ReleaseAlternateEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data access for release alternates.
 */
@Dao
interface ReleaseAlternateDao {
    @Upsert
    suspend fun insertReleaseAlternates(alternates: List<ReleaseAlternateEntity>)

    @Query("DELETE FROM Release_Alternates WHERE source_release_id IN (:releaseIds)")
    suspend fun deleteByReleaseIds(releaseIds: List<String>)

    /**
     * Each source release named in the list loses all its alternates first, so an alternate
     * missing from the new list is removed. The upsert then writes the list, and a repeated key
     * keeps the later entry.
     */
    @Transaction
    suspend fun replaceReleaseAlternates(alternates: List<ReleaseAlternateEntity>) {
        // Delete alternates associated with the affected releases first
        deleteByReleaseIds(alternates.map { it.sourceReleaseId })
        // Then insert the new alternates
        insertReleaseAlternates(alternates)
    }

    @Query("""
    SELECT * FROM Release_Alternates 
    WHERE source_release_id = :releaseId
    """)
    fun observeReleaseAlternates(releaseId: String): Flow<List<ReleaseAlternateEntity>>
}
