/*
 * Stores an actor's reviewed releases: the mapped list goes to loadHistory under actorId, then the
 * raw items go to saveReleasesData.
 */
package app.release

import app.mapping.releaseListMapper
import no.rensavo.data.common.model.dto.ReleaseDto

internal suspend fun persistReviewedReleases(
    source: ReleaseLocalDataSource,
    actorId: String,
    items: List<ReleaseDto>,
) {
    source.releaseDao.loadHistory(actorId, items.releaseListMapper())
    source.persistHandler.saveReleasesData(items)
}
