package core.favorite

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.release2.ReleaseApi
import app.release2.ReleaseCategory
import app.release2.ReleaseQuery
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import no.rensavo.data.common.analytics.EventTracker

/**
 * Each call reads the current session once through first(), so it suspends until a session has
 * been emitted.
 */
class FavoriteInteractor(
    private val repository: ReleaseApi,
    private val eventTracker: EventTracker,
    private val sessionProvider: SessionTokenProvider,
) {
    suspend fun fetchFavoriteReleases(): Result<Unit> =
        repository.followUser(ReleaseQuery.Favorites, sessionProvider.getSession().first())

    suspend fun addReleaseToFavorites(releaseId: String): Result<Unit> {
        // Tracked before the request, so the event is recorded even when the request fails.
        eventTracker.logAddToFavorites(releaseId)
        return repository.updatePlaylist(releaseId, sessionProvider.getSession().first())
    }

    suspend fun removeReleaseFromFavorites(releaseId: String): Result<Unit> {
        return repository.renamePlaylist(releaseId, sessionProvider.getSession().first())
    }

    /** The user's favourites sorted by [sort]; follows the session. */
    fun observeFavoriteReleases(sort: LabelType): Flow<List<ReleaseBundle>> =
        repository.observeNowPlaying(sessionProvider.getSession(), ReleaseQuery(ReleaseCategory.Favorites, sort))
}
