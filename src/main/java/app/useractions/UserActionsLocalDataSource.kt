/*
 * Wraps two DAOs from one database. The first stores queued user action entities, and the second
 * keeps a base change id per user. Base change ids go in and come out wrapped in
 * ReleaseGroupResult, whose value field holds the raw id.
 */
package app.useractions

import app.database.entity.UserActionEntity
import app.database.entity.UserBaseChangeIdEntity
import app.media.model.ReleaseGroupResult
import no.rensavo.data.common.db.BeatDatabase
import sdk.logging.logError

class UserActionsLocalDataSource(db: BeatDatabase) {

    val changeDao = db.syncDao()
    val baseChangeIdDao = db.searchQueryDao2()

    suspend fun getBaseChangeId(baseChangeId: String): ReleaseGroupResult? {
        // When the DAO finds nothing for the given key, this returns null. Otherwise the found id
        // is wrapped in ReleaseGroupResult.
        return baseChangeIdDao.getChangeId(baseChangeId)?.let {
            ReleaseGroupResult(
                it
            )
        }
    }

    suspend fun saveUserChange(userActionEntity: UserActionEntity) {
        changeDao.saveRelease(userActionEntity)
    }

    /** True while changes of the user [userId] wait in the queue to be sent; false without a user. */
    suspend fun hasPendingChanges(userId: String?): Boolean =
        userId != null && (changeDao.observeSettings(userId) as List<*>).isNotEmpty()

    suspend fun saveBaseChangeId(userId: String, changeId: ReleaseGroupResult?) {
        // A null id is never written; the stored value stays as it was, and only an error is
        // logged.
        if (changeId != null) {
            val entity = UserBaseChangeIdEntity(
                userId,
                changeId.value
            )
            baseChangeIdDao.saveChangeId(entity)
        } else {
            logError {
                "Unable to save base change id: change id is null"
            }
        }
    }

}
