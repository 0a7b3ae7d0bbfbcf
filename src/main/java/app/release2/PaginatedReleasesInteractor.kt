/*
 * Turns release requests into repository calls for the current session. One call observes a stream
 * of started, saved and finished releases keyed to the session's user ids. Four paged fetches each
 * wrap their id or query in a ReleaseContext variant, read the session once, and hand page and
 * limit on to the repository. No state is kept beyond the two injected collaborators.
 */
package app.release2

import app.domain.ReleaseContext
import app.domain.ReleaseRepository
import app.domain.SelectionCriteria
import app.media.model.PageMetadata
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.media.model.ReleaseBundle
import app.user.userIds

class PaginatedReleasesInteractor(

    private val coroutineContextProvider: SessionTokenProvider,
    private val releaseRepository: ReleaseRepository
) {
    fun observeReleases(
    ): Flow<List<ReleaseBundle>> {
        // Every inclusion flag is true, so the criteria take in started, saved and finished
        // releases together.
        val query = SelectionCriteria(
            includeStarted = true,
            includeSaved = true,
            includeFinished = true
        )
        // The session is passed on as a flow of user ids, unlike the paged fetches, which take a
        // single first() value.
        val auth = coroutineContextProvider.getSession().userIds()

        return releaseRepository.observePaginatedReleases(
            userIdFlow = auth,
            selectionCriteria = query
        )
    }

    /**
     * The paged fetches differ only in which ReleaseContext variant they build. Page and limit are
     * passed through unchecked.
     */
    suspend fun fetchReleaseGroupReleasesPaginated(
        releaseGroupId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseContext.Group(
            groupId = releaseGroupId
        )
        // first() suspends until the session flow emits once and uses that value as the user id,
        // so later session changes do not reach this request.
        val authInput = coroutineContextProvider.getSession().first()

        return releaseRepository.fetchReleasesPaginated(
            context = requestInput,
            page = page,
            pageSize = limit,
            userId = authInput
        )
    }

    suspend fun fetchReleasesByNorleRelPaginated(
        norleRelId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        // The NorleRel context takes this id under the groupId parameter name.
        val requestInput = ReleaseContext.NorleRel(
            groupId = norleRelId
        )
        val authInput = coroutineContextProvider.getSession().first()

        return releaseRepository.fetchReleasesPaginated(
            context = requestInput,
            page = page,
            pageSize = limit,
            userId = authInput
        )
    }

    suspend fun fetchSearchReleasesPaginated(
        query: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseContext.Search(
            query = query
        )
        // The value is read the same way as in the other paged fetches: the session's first
        // emission, taken once per call.
        val authInput = coroutineContextProvider.getSession().first()
        return releaseRepository.fetchReleasesPaginated(
            context = requestInput,
            page = page,
            pageSize = limit,
            userId = authInput
        )

    }

    suspend fun fetchSeriesReleasesPaginated(
        seriesId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        // Arguments are positional here: seriesId first, then null for the second parameter.
        val requestInput = ReleaseContext.Series(
            seriesId,
            null
        )
        val authInput = coroutineContextProvider.getSession().first()
        return releaseRepository.fetchReleasesPaginated(
            context = requestInput,
            page = page,
            pageSize = limit,
            userId = authInput
        )
    }
}
