package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.UserFeatureEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data access for user feature flags.
 */
@Dao
interface UserFeatureDao {
    /**
     * Clears by userId, not by the features' own user ids, so an empty list leaves the user with
     * no features. Delete and insert share one transaction.
     */
    @Transaction
    suspend fun replaceUserFeatures(userId: String, features: List<UserFeatureEntity>) {
        deleteFeaturesForUser(userId)
        insertUserFeatures(features)
    }

    @Query("DELETE FROM User_Features WHERE user_id= :userId")
    suspend fun deleteFeaturesForUser(userId: String)

    @Insert
    suspend fun insertUserFeatures(features: List<UserFeatureEntity>)

    @Query("""
        SELECT * FROM User_Features 
        WHERE user_id = :userId
    """)
    fun observeUserFeatures(userId: String): Flow<UserFeatureEntity?>

    @Query("""
        SELECT * FROM User_Features 
        WHERE user_id = :userId 
        AND feature_name = :name 
    """)
    /**
     * Emits the feature's enabled flag; null while the user has no feature of that name.
     */
    fun observeFeatureByUser(userId: String, name: String): Flow<Boolean?>
}
