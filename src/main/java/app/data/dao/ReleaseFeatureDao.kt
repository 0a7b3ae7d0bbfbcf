/*
 * Room DAO for release features and their per-release daily-pick banner rows, which carry isHidden
 * and isPicked flags. The read queries filter features against those rows. replaceReleaseFeatures
 * chooses between deleting the listed banner ids and upserting them as picked and visible, then
 * always stores the supplied features, all in one transaction.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.ReleaseFeatureEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReleaseFeatureDao {
    /**
     * Drops features whose bannerId is in ids and those marked hidden (isHidden = 1) for the same
     * release in the daily-pick table.
     */
    @Query(
        """
        SELECT * FROM release_feature_entity 
        WHERE releaseId = :releaseId 
        AND bannerId NOT IN (:ids) 
        AND bannerId NOT IN (SELECT dailyPickBannerId FROM release_daily_pick_banner_entity 
                             WHERE releaseId = :releaseId AND isHidden = 1)
        """
    )
    fun getReleaseFeatures(userId: String?, ids: List<String>): Flow<Map<String, List<ReleaseFeatureEntity>>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReleaseFeatures(features: List<ReleaseFeatureEntity>)

    /**
     * SQLite upsert: an existing (dailyPickBannerId, releaseId) pair is updated from the proposed
     * row (excluded), so it ends with isHidden 0 and isPicked 1 instead of failing.
     */
    @Query(
        """
        INSERT INTO release_daily_pick_banner_entity (dailyPickBannerId, releaseId, isHidden, isPicked) 
        VALUES (:ids, :releaseId, 0, 1) 
        ON CONFLICT(dailyPickBannerId, releaseId) 
        DO UPDATE SET isHidden = excluded.isHidden, isPicked = excluded.isPicked
        """
    )
    suspend fun insertReleaseFeaturesWithTags(releaseId: String?, ids: List<String>, tags: List<String>)

    /**
     * Removes only rows matching all three values.
     */
    @Query("DELETE FROM release_daily_pick_banner_entity WHERE userId = :userId AND entityId = :entityId AND entityType = :entityType")
    suspend fun deleteReleaseFeatures(userId: String, entityId: String, entityType: String)

    @Query("SELECT * FROM release_daily_pick_banner_entity WHERE name = :name AND releaseId = :releaseId")
    fun getReleaseFeatureByName(releaseId: String, name: String): Flow<ReleaseFeatureEntity?>

    /** The user's feature [featureName] of the entity; null when none is stored (ReleaseFeatureDaoImpl's query). */
    suspend fun findReleaseFeature(entityId: String, featureName: String, userId: String?): ReleaseFeatureEntity?

    @Query(
        """
        SELECT * FROM release_daily_pick_banner_entity 
        WHERE releaseId = :releaseId 
        AND dailyPickBannerId = :ids 
        AND (name LIKE :role OR role LIKE :role)
        """
    )
    fun getReleaseFeaturesForRole(userId: String?, entityId: String, names: List<String>): Flow<List<ReleaseFeatureEntity>>

    @Query("DELETE FROM release_daily_pick_banner_entity WHERE releaseId = :releaseId AND dailyPickBannerId IN (:ids)")
    suspend fun deleteReleaseFeaturesByIds(releaseId: String?, ids: List<String>)

    /**
     * The branch on tags and the feature insert run inside one transaction.
     */
    @Transaction
    suspend fun replaceReleaseFeatures(
        releaseId: String?,
        ids: List<String>,
        features: List<ReleaseFeatureEntity>,
        tags: List<String>
    ) {
        // With no tags, the listed ids are removed; with any tag, they are marked picked and
        // visible.
        if (tags.isEmpty())
            deleteReleaseFeaturesByIds(releaseId, ids)
        else
            insertReleaseFeaturesWithTags(releaseId, ids, tags)

        // Runs in both branches; REPLACE overwrites stored features sharing a key.
        insertReleaseFeatures(features)
    }
}
