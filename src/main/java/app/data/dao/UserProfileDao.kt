/*
 * Stores user profiles grouped under a master user id. It offers bulk replacement per master id,
 * single-row reads and writes, and Flows for one profile or a whole group.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.database.entity.UserProfileEntity
import kotlinx.coroutines.flow.Flow

/**
 * Data access for user profile records.
 */
@Dao
interface UserProfileDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertUserProfiles(profiles: List<UserProfileEntity>)

    @Query("DELETE FROM User_Profiles WHERE master_user_id IN (:masterUserIds)")
    suspend fun deleteUserProfiles(masterUserIds: List<String>)

    /**
     * Example: profiles with master ids a, a, b delete every row under a and b once, then insert
     * all three. A duplicate key among them aborts the insert and rolls back the delete.
     */
    @Transaction
    suspend fun replaceUserProfiles(profiles: List<UserProfileEntity>) {
        val masterUserIds = profiles.map { it.masterUserId }.distinct()
        deleteUserProfiles(masterUserIds)
        insertUserProfiles(profiles)
    }

    @Query("""
        SELECT * FROM User_Profiles 
        WHERE master_user_id = :userId
    """)
    suspend fun getUserProfile(
        userId: String
    ): UserProfileEntity?

    @Query("""
    UPDATE User_Profiles 
    SET 
        first_name = :first,
        last_name = :last
    WHERE master_user_id = :userId
""")
    /**
     * Updates every row whose master id matches, not just a single profile.
     */
    suspend fun updateProfileSettings(
        userId: String,
        first: String,
        last: String
    )

    @Query("""
        SELECT * FROM User_Profiles 
        WHERE master_user_id = :userId
    """)
    fun observeUserProfile(userId: String): Flow<UserProfileEntity?>

    /**
     * Every profile of the account that the profile with [userId] belongs to, itself included.
     */
    @Query("""
        SELECT user_profile.* FROM user_profile
        INNER JOIN user_profile AS p ON p.master_user_id = user_profile.master_user_id
        WHERE p.user_id = :userId
    """)
    /**
     * Self-join: the alias row p locates the given user id, and every row that shares p's master
     * id is returned.
     */
    fun observeProfiles(userId: String): Flow<List<UserProfileEntity>>

    @Query("DELETE FROM user_profile WHERE user_id = :userId")
    suspend fun updateUserProfile(userId: String)

    /**
     * Inserts, or updates the row with the same primary key.
     */
    @Upsert
    suspend fun upsertUserProfile(
        profile: UserProfileEntity
    )

    @Query("""
    SELECT * FROM User_Profiles 
    WHERE last_name= :name
""")
    fun observeProfileByName(name: String): Flow<UserProfileEntity?>
}
