package mybooks2

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.recent.RecentReleaseFilter
import app.release2.ReleaseCategory
import app.release2.ReleaseQuery
import app.release2.ReleaseApi
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MyBooksInteractor(val sessionProvider: SessionTokenProvider, val api: ReleaseApi) {

    suspend fun fetchRecentReleases(): Result<Unit> {
        // Only the first session value is taken, so this call uses one fixed session.
        return api.followUser(ReleaseQuery(ReleaseCategory.Recent), sessionProvider.getSession().first())
    }

    /**
     * Unlike fetchRecentReleases, this passes the session flow itself rather than its first value.
     */
    fun observeBooks(
        itemId: ReleaseCategory,
        labelType: LabelType
    ): Flow<List<ReleaseBundle>> = api.observeNowPlaying(
        session = sessionProvider.getSession(), options = ReleaseQuery(
            itemId,
            labelType,
            includeStarted = true,
            includeFinished = true,
            includeDownloaded = true,
            groupBySeries = true,
        ),
    )

    /** The user's releases [filter] selects, sorted by [sort]; follows the session like observeBooks. */
    fun getReleases(filter: RecentReleaseFilter, sort: LabelType): Flow<List<ReleaseBundle>> =
        api.observeNowPlaying(session = sessionProvider.getSession(), options = ReleaseQuery(recent = filter, sort = sort))

    /** Loads the lists [filters] select from the backend, one after the other, for one session. */
    suspend fun refreshReleases(vararg filters: RecentReleaseFilter) {
        val userId = sessionProvider.getSession().first()
        filters.forEach { api.followUser(ReleaseQuery(recent = it), userId) }
    }

    /** How many releases the user's list [category] holds; follows the session. */
    fun observeCount(category: ReleaseCategory): Flow<Int> =
        api.observeReleaseCount(session = sessionProvider.getSession(), options = ReleaseQuery(category))
}
