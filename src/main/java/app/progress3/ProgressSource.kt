/*
 * Suspend functions over the progress rows. Most of them key a row by entity, type and user.
 * findPendingByUser looks up by user alone, and upsertProgress takes a whole row.
 */
package app.progress3

import data.ProgressEntity
import java.time.OffsetDateTime

/** The positions kept in the progress-sync client's `progress` table, as [ProgressDao] implements them. */
interface ProgressSource {
    /**
     * Gives at most one row; when several match, it is the query's first.
     */
    suspend fun findPendingByUser(userId: String): ProgressEntity?

    suspend fun findProgress(entity: String, type: String, userId: String): ProgressEntity?

    suspend fun markSynced(entity: String, type: String, userId: String, progressId: String?)

    suspend fun clearPending(entity: String, type: String, userId: String)

    suspend fun upsertProgress(progress: ProgressEntity)

    /**
     * position is required, while positionType and dateChanged may be null.
     */
    suspend fun updateStopPosition(entity: String, type: String, userId: String, position: Int, positionType: String?, dateChanged: OffsetDateTime?)

    /**
     * positionRatio is a Float, which is bound as a double.
     */
    suspend fun updatePositionSelector(entity: String, type: String, userId: String, selector: String?, positionRatio: Float,
        positionType: String?, dateChanged: OffsetDateTime?)
}
