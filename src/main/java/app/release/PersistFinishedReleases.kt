/*
 * Writes a user's releases through the DAO's bulkUpdate using converted database objects, then
 * passes the same DTOs to persistHandler in sequence.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseDto

internal class PersistFinishedReleases(
    private val dataSource: ReleaseLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {

    suspend operator fun invoke() {
        dataSource.releaseDao.bulkUpdate(userId, releases.map(ReleaseDto::toDbo))
        dataSource.persistHandler.saveReleasesData(releases)
    }
}
