package app.release2

import app.media.model.PageMetadata
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.media.model.ReleaseBundle

class PaginatedReleasesInteractor(

    private val coroutineContextProvider: SessionTokenProvider,
    private val releaseRepository: ReleaseRepository
) {
    fun observeReleases(
    ): Flow<List<ReleaseBundle>> {
        // All three progress flags are set, so started, saved and finished releases are all part
        // of the query.
        val query = ReleaseQuery(
            includeStarted = true,
            includeSaved = true,
            includeFinished = true
        )
        // The session flow is handed on without being collected, so this function never suspends.
        val auth = coroutineContextProvider.getSession()

        return releaseRepository.observePlaylistTracks(
            artist = auth,
            query = query
        )
    }

    /**
     * The paged fetches differ only in which ReleaseRequest variant they build. Page and limit are
     * passed through unchecked.
     */
    suspend fun fetchReleaseGroupReleasesPaginated(
        releaseGroupId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseRequest.ReleaseGroupRequest(
            releaseGroupId = releaseGroupId
        )
        // Only the first session value is taken. A later session change does not affect this
        // request.
        val authInput = coroutineContextProvider.getSession().first()

        return releaseRepository.fetchTrackPage(
            request = requestInput,
            page = page,
            limit = limit,
            auth = authInput
        )
    }

    suspend fun fetchReleasesByNorleRelPaginated(
        norleRelId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseRequest.NorleRelRequest(
            groupId = norleRelId
        )
        val authInput = coroutineContextProvider.getSession().first()

        return releaseRepository.fetchTrackPage(
            request = requestInput,
            page = page,
            limit = limit,
            auth = authInput
        )
    }

    suspend fun fetchSearchReleasesPaginated(
        query: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseRequest.SearchRequest(
            query = query
        )
        val authInput = coroutineContextProvider.getSession().first()
        return releaseRepository.fetchTrackPage(
            request = requestInput,
            page = page,
            limit = limit,
            auth = authInput
        )

    }

    suspend fun fetchSeriesReleasesPaginated(
        seriesId: String,
        page: Int,
        limit: Int
    ): Result<PageMetadata> {
        val requestInput = ReleaseRequest.SeriesRequest(
            seriesId,
            null
        )
        val authInput = coroutineContextProvider.getSession().first()
        return releaseRepository.fetchTrackPage(
            request = requestInput,
            page = page,
            limit = limit,
            auth = authInput
        )
    }
}
