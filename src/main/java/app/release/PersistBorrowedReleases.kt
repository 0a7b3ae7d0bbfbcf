/*
 * Hands a user's releases to the DAO's tagPhotos as converted database objects, then to
 * persistHandler; if the first call throws, the second never runs.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseDto

internal class PersistBorrowedReleases(
    private val dataSource: ReleaseLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {

    suspend operator fun invoke() {
        dataSource.releaseDao.tagPhotos(userId, releases.map { it.toDbo() })
        dataSource.persistHandler.saveReleasesData(releases)
    }
}
