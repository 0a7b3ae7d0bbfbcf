package releasegroup

import androidx.room.withTransaction
import app.data.dao.ReleaseGroupDao
import app.database.entity.ReleaseGroupEntity
import app.database.entity.ReleaseGroupReleaseEntity
import app.database.entity.UserReleaseGroupEntity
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

    private suspend fun persistGroup(group: ReleaseGroupDto) {
        releaseGroupDao.insertLocalUserReleaseGroup(ReleaseGroupEntity(0, group.id, group.name, group.description))
        releaseGroupDao.replaceReleaseGroupReleases(group.id, group.releases.orEmpty().map { it.id })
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

    /** The release ids of one of the user's groups, in the order they were added. */
    suspend fun releaseIds(userId: String, releaseGroupId: String): List<String> =
        releaseGroupDao.observeReleaseGroupReleases(releaseGroupId, userId).first().map { it.releaseId }
}
