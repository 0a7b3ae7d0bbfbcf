/*
 * Declares Room's access to postponed_action rows, which are keyed by user id and action: an
 * insert that replaces, a delete, and an observed lookup. Room generates the implementation from
 * these annotations.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.database.entity.PostponedActionEntity
import app.media.model.Action
import kotlinx.coroutines.flow.Flow

@Dao
interface PostponedActionDao {
    /**
     * REPLACE removes a row that clashes on a unique or primary key before inserting, so the newer
     * entity wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPostponedAction(postponedAction: PostponedActionEntity)

    @Query("DELETE FROM postponed_action WHERE postponed_action = :action AND user_id = :userId")
    suspend fun deletePostponedAction(userId: String, action: Action)

    /**
     * The Flow emits null when no row matches, and emits again whenever postponed_action changes.
     */
    @Query("SELECT * FROM postponed_action WHERE postponed_action.postponed_action = :action AND postponed_action.user_id = :userId")
    fun observeByAction(userId: String, action: Action): Flow<PostponedActionEntity?>
}
