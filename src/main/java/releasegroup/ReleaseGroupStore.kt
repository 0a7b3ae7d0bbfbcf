package releasegroup

import app.data.dao.ImageDao2
import app.data.dao.ReleaseGroupDao

/** The DAOs the user's release group loads read: the groups with their release counts, and the releases' images. */
class ReleaseGroupStore(
    val releaseGroupDao: ReleaseGroupDao,
    val imageDao: ImageDao2,
)

/** The user's groups, as the metadata of their shelves is built from them. */
fun ReleaseGroupDao.observeMetaData(userId: String) = observeUserReleaseGroups(userId)
