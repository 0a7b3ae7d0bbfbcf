package app.api

import app.media.model.PageMetadata
import app.media.model.Rating
import app.rating.source.FetchReleaseRatingsLambda
import app.rating.source.RatingLocalDataSource
import app.rating.source.RatingRemoteDataSource
import app.rating.source.ToRatingListMapper
import app.rating.source.UserReleaseRatingFlow
import app.result.Result
import app.store.DownloadStateStore
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import no.rensavo.data.common.model.dto.CollectionRatingResultDto

/** What the ratings list of a release reads: its ratings and the signed-in user's session. */
class ReleaseApi(val ratings: ReleaseRatings, val tokenProvider: DownloadStateStore)

/**
 * A release's ratings from the backend (`GET releases/{id}/ratings`, paged by the Range header),
 * the pages fetched so far kept in order, and the user's own rating as stored.
 */
class ReleaseRatings(private val remote: RatingRemoteDataSource, private val store: RatingLocalDataSource) {
    private val ratings = MutableStateFlow<List<Rating>>(emptyList())

    fun observeReleaseRatings(): Flow<List<Rating>> = ratings

    /** Fetches page [page] of the ratings of [releaseId], [limit] per page; page 0 starts anew. */
    suspend fun fetchReleaseRatings(releaseId: String, page: Int, limit: Int): Result<PageMetadata> {
        val handler = remote.dtoMapper.create<CollectionRatingResultDto, Rating>(ToRatingListMapper::invoke)
        val result = remote.localSource.performApiCall(transformer = handler.getTransformer()) {
            FetchReleaseRatingsLambda(remote, releaseId, page * limit, limit)()
        }
        return when (result) {
            is Result.Error -> result
            is Result.Success -> {
                ratings.update { if (page == 0) result.data.data else it + result.data.data }
                Result.Success(PageMetadata(page, result.data.hasNextPage))
            }
        }
    }

    /** The stored rating of [releaseId] by the user each of [userIds] names; null while none. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun userRating(userIds: Flow<String>, releaseId: String): Flow<Rating?> = userIds.flatMapLatest {
        UserReleaseRatingFlow(store.ratingDao.observeUserReleaseRating(it, releaseId))
    }
}
