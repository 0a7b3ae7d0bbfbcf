/*
 * Keeps a playback speed per user: savePlaybackSpeed deletes that user's row, then inserts the new
 * one in one transaction, and getPlaybackSpeed's Flow re-emits when the table changes.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import app.database.entity.PlaybackSpeedEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PlaybackSpeedDao {
    @Query("SELECT * FROM playback_speed WHERE userId = :userId")
    fun getPlaybackSpeed(userId: String): Flow<Float?>

    @Query("DELETE FROM playback_speed WHERE userId = :userId")
    suspend fun deletePlaybackSpeed(userId: String?)

    /**
     * Uses the default ABORT conflict strategy, which is why savePlaybackSpeed deletes first.
     */
    @Insert
    suspend fun insertPlaybackSpeed(settings: PlaybackSpeedEntity)

    @Transaction
    suspend fun savePlaybackSpeed(settings: PlaybackSpeedEntity) {
        deletePlaybackSpeed(settings.userId)
        insertPlaybackSpeed(settings)
    }
}
