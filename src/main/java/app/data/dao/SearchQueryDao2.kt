package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database.entity.UserBaseChangeIdEntity

/**
 * The last change id of the user-changes sync, one per user.
 */
@Dao
interface SearchQueryDao2 {
    @Query("SELECT change_id FROM user_base_change_id WHERE user_id = :userId")
    suspend fun getChangeId(userId: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveChangeId(entity: UserBaseChangeIdEntity)
}
