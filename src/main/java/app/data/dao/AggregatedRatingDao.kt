/*
 * Room DAO for aggregated_rating rows keyed by release_id. It offers one insert and two Flow
 * reads, and the reads emit again whenever the table changes.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database.entity.AggregatedRatingEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface AggregatedRatingDao {
    /**
     * A conflicting row is replaced instead of causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAggregatedRating(aggregatedRating: AggregatedRatingEntity)

    /**
     * Emits null while no row matches the release id.
     */
    @Query("SELECT * FROM aggregated_rating WHERE aggregated_rating.release_id = :releaseId")
    fun observeByReleaseId(releaseId: String): Flow<AggregatedRatingEntity?>

    /**
     * There is no ORDER BY, so rows do not follow the order of releaseIds, and ids with no row are
     * simply absent.
     */
    @Query("SELECT * FROM aggregated_rating WHERE aggregated_rating.release_id IN (:releaseIds)")
    fun observeByReleaseIds(releaseIds: List<String>): Flow<List<AggregatedRatingEntity>>
}
