package releasegroup

import app.data.dao.ActorDao
import app.data.dao.ApiClient
import app.data.dao.ImageDao2
import app.data.dao.ReleaseGroupDao

/**
 * The DAOs the user's release group loads read: the groups with their release counts, the
 * releases of a group (the release DAO), their images and their actors.
 */
class ReleaseGroupStore(
    val releaseGroupDao: ReleaseGroupDao,
    val imageDao: ImageDao2,
    val userReleaseGroupDao: ApiClient,
    val actorDao: ActorDao,
)

/** The user's groups, as the metadata of their shelves is built from them. */
fun ReleaseGroupDao.observeMetaData(userId: String) = observeUserReleaseGroups(userId)

/** The stored releases of the user's group in the order added, less those waiting to be removed. */
fun ApiClient.observeUserReleaseGroup(releaseGroupId: String, userId: String) = exportArchive(releaseGroupId, userId)

/** The releases of the user's group that the user has finished. */
fun ApiClient.observeEntries(userId: String, releaseGroupId: String) = resolveAlias(userId, releaseGroupId)

/** The actors of the releases of the user's group, each row naming its release. */
fun ActorDao.observeActors(userId: String, releaseGroupId: String) = getActorsForUserReleaseGroup(userId, releaseGroupId)
