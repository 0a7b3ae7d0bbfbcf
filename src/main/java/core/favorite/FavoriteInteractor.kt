/*
 * Wraps the release repository for the favourites list. Each suspend call reads the current
 * session once, turns an empty session into null and forwards it to the repository. Observation
 * instead hands on the session flow itself, so the result can change along with it.
 */
package core.favorite

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.domain.ReleaseRepository
import app.domain.ReleaseContext
import app.domain.SelectionCriteria
import app.result.Result
import app.session.SessionTokenProvider
import app.user.userIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import no.rensavo.data.common.analytics.EventTracker

class FavoriteInteractor(
    private val repository: ReleaseRepository,
    private val eventTracker: EventTracker,
    private val sessionProvider: SessionTokenProvider,
) {
    /**
     * Takes only the first session value, so a session that changes later is not seen by this
     * fetch.
     */
    suspend fun fetchFavoriteReleases(): Result<Unit> =
        repository.fetchReleases(ReleaseContext.Favorite, sessionProvider.getSession().first().ifEmpty { null })

    suspend fun addReleaseToFavorites(releaseId: String): Result<Unit> {
        // The add event is logged before the update and regardless of its result; removal logs
        // nothing.
        eventTracker.logAddToFavorites(releaseId)
        return repository.updateReleaseFavoriteStatus(true, releaseId, sessionProvider.getSession().first().ifEmpty { null })
    }

    suspend fun removeReleaseFromFavorites(releaseId: String): Result<Unit> {
        return repository.updateReleaseFavoriteStatus(false, releaseId, sessionProvider.getSession().first().ifEmpty { null })
    }

    /** The user's favourites sorted by [sort]; follows the session. */
    fun observeFavoriteReleases(sort: LabelType): Flow<List<ReleaseBundle>> =
        repository.observeReleases(sessionProvider.getSession().userIds(), SelectionCriteria(ReleaseContext.Favorite, sort))
}
