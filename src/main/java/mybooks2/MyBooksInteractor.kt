/*
 * Wraps a release repository with the current session. One-shot fetches read the first session
 * value and send an empty id as null. Observe methods pass the session flow's user ids, so their
 * results follow session changes. Lists are selected with SelectionCriteria built from a
 * category's context, and counts pick one repository counter per category.
 */
package mybooks2

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.recent.RecentReleaseFilter
import app.release2.ReleaseCategory
import app.domain.SelectionCriteria
import app.domain.ReleaseRepository
import app.domain.ReleaseContext
import app.media.model.ReleaseType
import app.user.userIds
import kotlinx.coroutines.flow.map
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MyBooksInteractor(val sessionProvider: SessionTokenProvider, val api: ReleaseRepository) {

    /**
     * Reads only the first session value, so a later session change does not trigger a new fetch.
     */
    suspend fun fetchRecentReleases(): Result<Unit> {
        return api.fetchReleases(ReleaseCategory.Recent.context, sessionProvider.getSession().first().ifEmpty { null })
    }

    /** The user's purchased releases, fetched for the current session; a guest gets LoginRequired. */
    suspend fun fetchPurchasedReleases(): Result<Unit> =
        api.fetchReleases(ReleaseCategory.Purchased.context, sessionProvider.getSession().first().ifEmpty { null })

    /**
     * Selects started, finished and downloaded releases of the category, grouped by series, with
     * labelType passed into the criteria.
     */
    fun observeBooks(
        itemId: ReleaseCategory,
        labelType: LabelType
    ): Flow<List<ReleaseBundle>> = api.observeReleases(
        sessionProvider.getSession().userIds(), SelectionCriteria(
            itemId.context,
            labelType,
            includeStarted = true,
            includeFinished = true,
            includeDownloaded = true,
            groupBySeries = true,
        ),
    )

    /**
     * The user's recent releases [filter] selects (e-books, audio books, those of a series),
     * sorted by [sort]; follows the session like observeBooks.
     */
    fun getReleases(filter: RecentReleaseFilter, sort: LabelType): Flow<List<ReleaseBundle>> =
        api.observeReleases(sessionProvider.getSession().userIds(), SelectionCriteria(ReleaseContext.Recent, sort)).map { releases ->
            when (filter) {
                // Filtering runs on each list the repository emits, so every update is filtered
                // again; FreshBooks shares the e-book rule with Books, and FreshMusic shares the
                // audio book rule with Audio.
                RecentReleaseFilter.Books, is RecentReleaseFilter.FreshBooks -> releases.filter { it.release.type == ReleaseType.E_BOOK }
                RecentReleaseFilter.Audio, RecentReleaseFilter.FreshMusic -> releases.filter { it.release.type == ReleaseType.AUDIO_BOOK }
                // Series keeps only bundles that have a series entry, and Default passes the list
                // through unchanged.
                RecentReleaseFilter.Series -> releases.filter { it.seriesEntry != null }
                RecentReleaseFilter.Default -> releases
            }
        }

    /** The parts [filters] all come from the user's recent releases, which are fetched once for one session. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refreshReleases(vararg filters: RecentReleaseFilter) {
        // The fetch always uses the Recent context, and an empty session id is sent as null.
        api.fetchReleases(ReleaseContext.Recent, sessionProvider.getSession().first().ifEmpty { null })
    }

    /** How many releases the user's list [category] holds; follows the session. */
    fun observeCount(category: ReleaseCategory): Flow<Int> = sessionProvider.getSession().userIds().let { userIds ->
        when (category) {
            // As the value of let, this when must cover every category; each one except Recent
            // maps to its own repository counter.
            ReleaseCategory.Borrowed -> api.observeBorrowedCount(userIds)
            ReleaseCategory.Downloaded -> api.observeDownloadedCount(userIds)
            ReleaseCategory.Favorites -> api.observeFavoriteCount(userIds)
            ReleaseCategory.Finished -> api.observeFinishedCount(userIds)
            ReleaseCategory.Purchased -> api.observePurchasedCount(userIds)
            ReleaseCategory.Reviewed -> api.observeReviewedCount(userIds)
            // Recent has no counter, so its count is the size of each emitted list; for example, a
            // list of 12 bundles emits 12.
            ReleaseCategory.Recent -> api.observeReleases(userIds, SelectionCriteria(category.context)).map { it.size }
        }
    }
}
