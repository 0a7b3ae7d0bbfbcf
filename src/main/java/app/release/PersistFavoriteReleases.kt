/*
 * Passes a user's releases to the DAO's syncBookmarks as database objects first, then the
 * unchanged DTO list to persistHandler's saveReleasesData.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseDto

internal class PersistFavoriteReleases(
    private val dataSource: ReleaseLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {

    suspend operator fun invoke() {
        dataSource.releaseDao.syncBookmarks(userId, releases.map(ReleaseDto::toDbo))
        dataSource.persistHandler.saveReleasesData(releases)
    }
}
