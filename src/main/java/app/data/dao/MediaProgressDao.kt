/*
 * Stores each user's progress on media entities in separate local and remote columns for position,
 * selector, ratio and change time. The three save methods first run an update aimed at one side's
 * columns, and insert the whole entity only when no row matched. A write to the local side
 * therefore leaves the remote columns untouched, and the reverse holds too. Reads are one-shot
 * suspend queries or a Flow that re-emits when the table changes. The remaining queries count
 * rows, delete them, or copy a position for a user or a single entity.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.database.entity.MediaProgressEntity
import kotlinx.coroutines.flow.Flow
import java.time.OffsetDateTime

/**
 * Database access for media progress tracking.
 */
@Dao
interface MediaProgressDao {
    /**
     * Plain insert despite the name: a row whose key collides with an existing one aborts the
     * statement and throws, which rolls back the enclosing save transaction.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun upsertMediaProgress(progress: MediaProgressEntity)

    @Update(onConflict = OnConflictStrategy.ABORT)
    suspend fun updateProgressRecord(progress: MediaProgressEntity)

    @Query("""
    UPDATE Media_Progress
    SET
        local_position = :localPosition,
        local_position_changed_at = :localPositionChangedAt
    WHERE user_id = :userId
    AND entity_id = :entityId
    AND entity_type = :entityType
    """)
    /**
     * Returns the number of rows changed; the save method treats 0 as meaning no row exists yet.
     */
    suspend fun updateLocalPlaybackProgress(
        userId: String,
        entityId: String,
        entityType: String,
        localPosition: Int?,
        localPositionChangedAt: OffsetDateTime?
    ): Int

    @Query("""
    UPDATE Media_Progress
    SET
        local_position_selector = :localPositionSelector,
        local_position_ratio = :localPositionRatio,
        local_position_changed_at = :localPositionChangedAt
    WHERE user_id = :userId
    AND entity_id = :entityId
    """)
    /**
     * Matches on user and entity only, so the reader fields are written to that entity's row
     * whatever its entity type.
     */
    suspend fun updateLocalReaderProgress(
        userId: String,
        entityId: String,
        localPositionSelector: String?,
        localPositionRatio: Float?,
        localPositionChangedAt: OffsetDateTime?
    ): Int

    @Query("""
    UPDATE Media_Progress
    SET
        remote_position = :remotePosition,
        remote_position_selector = :remotePositionSelector,
        remote_position_ratio = :remotePositionRatio,
        remote_position_changed_at = :remotePositionChangedAt
    WHERE user_id = :userId
    AND entity_id = :entityId
    AND entity_type = :entityType
    """)
    suspend fun updateRemoteProgress(
        userId: String,
        entityId: String,
        entityType: String,
        remotePosition: Int?,
        remotePositionSelector: String?,
        remotePositionRatio: Float?,
        remotePositionChangedAt: OffsetDateTime?
    ): Int

    /**
     * Update and insert run in one transaction. Example: the first save for a track finds 0 rows
     * and inserts the full entity, including any remote fields it carries. A later save changes 1
     * row, and only the local position and its change time are rewritten.
     */
    @Transaction
    suspend fun saveLocalPlaybackProgress(progress: MediaProgressEntity) {
        val updateResult = updateLocalPlaybackProgress(
            userId = progress.userId,
            entityId = progress.entityId,
            entityType = progress.entityType,
            localPosition = progress.localPosition,
            localPositionChangedAt = progress.localPositionChangedAt
        )
        if (updateResult == 0) upsertMediaProgress(progress)
    }

    @Transaction
    suspend fun saveLocalReaderProgress(progress: MediaProgressEntity) {
        val updateResult = updateLocalReaderProgress(
            userId = progress.userId,
            entityId = progress.entityId,
            localPositionSelector = progress.localPositionSelector,
            localPositionRatio = progress.localPositionRatio,
            localPositionChangedAt = progress.localPositionChangedAt
        )
        if (updateResult == 0) upsertMediaProgress(progress)
    }

    @Transaction
    suspend fun saveRemoteMediaProgress(progress: MediaProgressEntity) {
        val updateResult = updateRemoteProgress(
            userId = progress.userId,
            entityId = progress.entityId,
            entityType = progress.entityType,
            remotePosition = progress.remotePosition,
            remotePositionSelector = progress.remotePositionSelector,
            remotePositionRatio = progress.remotePositionRatio,
            remotePositionChangedAt = progress.remotePositionChangedAt
        )
        if (updateResult == 0) upsertMediaProgress(progress)
    }

    @Query("""
    SELECT * FROM Media_Progress 
    WHERE user_id = :userId 
    AND entity_id = :entityId
    """)
    suspend fun getProgressByMedia(
        userId: String,
        entityId: String
    ): MediaProgressEntity?

    @Query("""
    SELECT * FROM Media_Progress 
    WHERE user_id = :userId
    ORDER BY COALESCE(remote_position_changed_at, local_position_changed_at) DESC
""")
    /**
     * Most recently changed rows come first, using the remote change time when it is set and the
     * local one otherwise. Rows with both times null sort last, since SQLite orders nulls below
     * any value.
     */
    fun observeProgressFlow(userId: String): Flow<List<MediaProgressEntity>>

    @Query("""
    SELECT * FROM Media_Progress 
    WHERE user_id = :userId 
""")
    fun findProgressByMedia(
        userId: String,
    ): MediaProgressEntity?

    @Query("DELETE FROM Media_Progress WHERE user_id = :userId")
    suspend fun deleteMediaProgress(userId: String)

    @Query("DELETE FROM Media_Progress WHERE user_id = :userId AND entity_id = :entityId")
    suspend fun deleteProgressByMedia(userId: String, entityId: String)

    /**
     * Copies the local position into the remote position on that row only; ratio, selector and
     * change times are not touched.
     */
    @Query("UPDATE Media_Progress SET remote_position = local_position WHERE user_id = :userId AND entity_id = :entityId")
    suspend fun updateProgressPosition(userId: String, entityId: String)

    @Query("SELECT * FROM Media_Progress WHERE user_id = :userId")
    suspend fun observeProgress(userId: String): List<MediaProgressEntity>


    @Query("SELECT Count(*) FROM Media_Progress WHERE user_id = :userId")
    suspend fun getProgressCount(userId: String): Int
}
