package releasegroup

import app.database.entity.ReleaseGroupEntity
import app.database.entity.UserReleaseGroupEntity

/** Stores a group of the user as a change from another device gave it, with its releases. */
class PersistReleaseGroupAction(
    private val dataSource: ReleaseGroupLocalDataSource,
    private val releaseGroupId: String,
    private val name: String,
    private val userId: String,
    private val releaseIds: List<String>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        dataSource.releaseGroupDao.insertLocalUserReleaseGroup(ReleaseGroupEntity(0, releaseGroupId, name, null))
        dataSource.releaseGroupDao.replaceReleaseGroupReleases(releaseGroupId, releaseIds)
        dataSource.releaseGroupDao.insertLocalReleaseGroup(UserReleaseGroupEntity(releaseGroupId = releaseGroupId, userId = userId))
    }
}

/** Removes a group the user deleted on another device. */
class DeleteReleaseGroupAction(
    private val dataSource: ReleaseGroupLocalDataSource,
    private val releaseGroupId: String,
    private val userId: String,
) : suspend () -> Unit {
    override suspend fun invoke() = dataSource.deleteUserReleaseGroup(userId, releaseGroupId)
}
