package releasegroup

import androidx.room.withTransaction
import app.data.dao.ReleaseGroupDao
import app.database.entity.ReleaseGroupEntity
import app.database.entity.ReleaseGroupReleaseEntity
import app.database.entity.UserReleaseGroupEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.first
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseGroupDto

/** The user's release groups (bookshelves) as the database keeps them. */
class ReleaseGroupLocalDataSource(val database: BeatDatabase) {
    val releaseGroupDao: ReleaseGroupDao = database.releaseGroupDao()

    /** Replaces the user's groups, their names and their releases with what the backend sent. */
    suspend fun persistUserReleaseGroups(userId: String, groups: List<ReleaseGroupDto>) {
        database.withTransaction {
            groups.forEach { persistGroup(it) }
            releaseGroupDao.replaceUserReleaseGroups(userId, groups.map { UserReleaseGroupEntity(releaseGroupId = it.id, userId = userId) })
        }
    }

    /** Stores one group of the user, with its releases. */
    suspend fun persistUserReleaseGroup(userId: String, group: ReleaseGroupDto) {
        database.withTransaction {
            persistGroup(group)
            releaseGroupDao.insertLocalReleaseGroup(UserReleaseGroupEntity(releaseGroupId = group.id, userId = userId))
        }
    }

    /** Stores a group's row and its releases, through persistReleaseGroupInternal's steps. */
    suspend fun persistGroup(group: ReleaseGroupDto) {
        suspendCoroutineUninterceptedOrReturn<Any?> { persistReleaseGroupInternal(this, group, it) }
    }

    suspend fun addRelease(releaseGroupId: String, releaseId: String) =
        releaseGroupDao.insertReleaseGroupRelease(ReleaseGroupReleaseEntity(releaseGroupId = releaseGroupId, releaseId = releaseId))

    suspend fun removeRelease(releaseGroupId: String, releaseId: String) =
        releaseGroupDao.deleteLocalReleaseGroupReleases(releaseGroupId, listOf(releaseId))

    suspend fun deleteUserReleaseGroup(userId: String, releaseGroupId: String) {
        database.withTransaction {
            releaseGroupDao.deleteUserReleaseGroup(releaseGroupId, userId)
            releaseGroupDao.deleteReleaseGroupReleases(releaseGroupId)
            releaseGroupDao.deleteLocalReleaseGroup(releaseGroupId)
        }
    }

    /** Puts the server's copy of a group made offline in place of the one stored under [oldId]. */
    suspend fun replaceReleaseGroup(userId: String, group: ReleaseGroupDto, oldId: String) {
        database.withTransaction {
            deleteUserReleaseGroup(userId, oldId)
            persistUserReleaseGroup(userId, group)
        }
    }

    /** A stored group (a public one too), as the release group page reads it. */
    fun groupFlow(releaseGroupId: String) = releaseGroupDao.observeReleaseGroup(releaseGroupId)

    /** The stored name of the group; null when it was never fetched. */
    suspend fun fetchGroupName(releaseGroupId: String) = releaseGroupDao.getReleaseGroupName(releaseGroupId)

    /** The release ids of one of the user's groups, in the order they were added. */
    suspend fun releaseIds(userId: String, releaseGroupId: String): List<String> =
        releaseGroupDao.observeReleaseGroupReleases(releaseGroupId, userId).first().map { it.releaseId }

    companion object {
        /**
         * The steps of persistGroup: the group's row, its old releases out, its releases in. A step
         * that suspends resumes PersistReleaseGroupContinuation, which comes back here with the group
         * it keeps (L$1) and the step to go on with (label, flagged); a step that failed throws here.
         */
        @JvmStatic
        fun persistReleaseGroupInternal(source: ReleaseGroupLocalDataSource, group: ReleaseGroupDto?, continuation: Continuation<*>): Any? {
            @Suppress("UNCHECKED_CAST")
            val state = if (continuation is PersistReleaseGroupContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.apply { label -= Int.MIN_VALUE }
            } else PersistReleaseGroupContinuation(source, continuation as Continuation<in PersistReleaseGroupContinuation>)
            if (state.label != 0) Result.success(state.result).getOrThrow()
            val dto = (group ?: state.`L$1`) as ReleaseGroupDto
            state.`L$0` = state.repository
            state.`L$1` = dto
            val dao = state.repository.releaseGroupDao
            while (true) {
                val outcome = when (state.label++) {
                    0 -> step(state) { dao.insertLocalUserReleaseGroup(ReleaseGroupEntity(0, dto.id, dto.name, dto.description)) }
                    1 -> step(state) { dao.deleteReleaseGroupReleases(dto.id) }
                    2 -> step(state) {
                        dao.insertLocalReleaseGroupReleases(dto.releases.orEmpty().map { ReleaseGroupReleaseEntity(releaseGroupId = dto.id, releaseId = it.id) })
                    }
                    else -> return Unit
                }
                if (outcome === COROUTINE_SUSPENDED) return outcome
            }
        }

        /** Runs one step with [state] to resume once it is done; its outcome, or COROUTINE_SUSPENDED. */
        private fun step(state: PersistReleaseGroupContinuation, call: suspend () -> Unit): Any? =
            call.startCoroutineUninterceptedOrReturn(state)
    }
}
