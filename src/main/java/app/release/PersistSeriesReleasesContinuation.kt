/*
 * Converts the DTOs with AccessEntryFactory.releaseListMapper, stores the result under trackDtoId
 * through releaseDao.attachFiles, then passes the original DTOs to
 * persistHandler.saveReleasesData.
 */
package app.release

import app.mapping.AccessEntryFactory
import no.rensavo.data.common.model.dto.ReleaseDto

internal suspend fun persistSeriesReleasesContinuation(owner: ReleaseLocalDataSource, trackDtoId: String, list: List<ReleaseDto>) {
    val domainReleases = AccessEntryFactory.releaseListMapper(list)
    owner.releaseDao.attachFiles(trackDtoId, domainReleases)
    owner.persistHandler.saveReleasesData(list)
}
