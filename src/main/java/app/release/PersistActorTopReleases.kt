/*
 * Stores a user's releases by passing the converted database objects to the DAO's copyItems, then
 * giving the original DTOs to persistHandler.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseDto

internal class PersistActorTopReleases(
    private val dataSource: ReleaseLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {

    suspend operator fun invoke() {
        dataSource.releaseDao.copyItems(userId, releases.map(ReleaseDto::toDbo))
        dataSource.persistHandler.saveReleasesData(releases)
    }
}
