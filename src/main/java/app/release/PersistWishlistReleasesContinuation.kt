/*
 * Converts the DTOs with AccessEntryFactory.releaseListMapper, stores the result under trackDto
 * through releaseDao.publishPosts, then passes the original DTOs to
 * persistHandler.saveReleasesData.
 */
package app.release

import no.rensavo.data.common.model.dto.ReleaseDto
import app.mapping.AccessEntryFactory

internal suspend fun persistWishlistReleasesContinuation(owner: ReleaseLocalDataSource, trackDto: String, list: List<ReleaseDto>) {
    val domainReleases = AccessEntryFactory.releaseListMapper(list)
    owner.releaseDao.publishPosts(trackDto, domainReleases)
    owner.persistHandler.saveReleasesData(list)
}
