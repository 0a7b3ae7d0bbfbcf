package release.details

import app.bookshelf.BookshelfInteractor
import app.connection.ProfileRepository
import app.database.entity.ReleaseGroupEntity
import Cc.AuthUser
import app.media.model.Action
import app.media.model.Rating
import app.media.model.ReleaseAccessType
import app.media.model.SeriesBundle
import app.rating.RatingInteractor
import app.rating.source.RatingLocalDataSource
import app.rating.source.UserReleaseRatingFlow
import app.release.BeatReleaseRepository
import app.release.ReleaseInteractors
import app.release.ReleaseLocalDataSource
import app.messaging.AnalyticsTracker
import app.rating.source.FetchUserReleaseRatingLambda
import app.rating.source.RatingRemoteDataSource
import app.rating.source.ReplaceUserReleaseRatingLambda
import no.rensavo.data.common.model.dto.CollectionRatingResultDto
import app.release.ReleaseStatusInteractor
import app.domain.ReleaseRepository
import app.result.Result
import app.review.ReviewInteractor
import app.review.ReviewRepository
import app.series.BeatSeriesRepository
import app.user.UserIdFlow
import app.viewdata.ReleaseDetailsSectionViewData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * The series of the release the details page shows, with its releases: fetched once the stored
 * release names it, then read as BeatSeriesRepository's series bundle (with the user's finished
 * marks). The page lists no sections (shelves) besides it. The series is the same for every user,
 * so the release is read as nobody's.
 */
class ReleaseSeriesSource(
    private val repository: BeatReleaseRepository,
    private val seriesRepository: BeatSeriesRepository,
    private val profileRepository: ProfileRepository,
    override val localSource: ReleaseLocalDataSource,
) : ReleaseInteractors {

    /** The release with its alternates and the user's access (BeatReleaseRepository's compound fetch). */
    override suspend fun fetchRelease(releaseId: String): Result<Unit> =
        repository.fetchReleaseCompoundData(releaseId, profileRepository.currentUserId().first())

    override fun observeSeries(releaseId: String): Flow<SeriesBundle> =
        repository.observeUserRelease(UserIdFlow(flowOf(null)), releaseId)
            .mapNotNull { it?.seriesEntry?.id }
            .distinctUntilChanged()
            .flatMapLatest { seriesId ->
                flow {
                    seriesRepository.fetchSeries(seriesId)
                    repository.fetchSeriesReleases(profileRepository.currentUserId().first(), seriesId, null)
                    emitAll(seriesRepository.loadSeriesBundle(releaseId, profileRepository.currentUserId()))
                }
            }
            .filterNotNull()

    override fun observeSections(releaseId: String): Flow<List<ReleaseDetailsSectionViewData>> = flowOf(emptyList())
}

/**
 * The signed-in user's wishlist and finished list as the details page changes them; each call reads
 * the current user id once.
 */
class ReleaseStatusUpdater(
    private val repository: ReleaseRepository,
    private val profileRepository: ProfileRepository,
) : ReleaseStatusInteractor {

    private suspend fun userId() = profileRepository.currentUserId().first()

    override suspend fun addToWishlist(releaseId: String) = repository.addReleaseToWishlist(releaseId, userId())

    override suspend fun removeFromWishlist(releaseId: String) = repository.removeReleaseFromWishlist(releaseId, userId())

    override suspend fun addToFinished(releaseId: String) = repository.markReleaseAsFinished(releaseId, userId())

    override suspend fun removeFromFinished(releaseId: String) = repository.markReleaseAsUnfinished(releaseId, userId())
}

/**
 * Carries out a page action on the user's release status (FINISH_RELEASE, which
 * AddToFinishedCoroutine performs, marks the release finished); a failure goes to [onError].
 */
class ReleaseActionPerformer(
    private val status: ReleaseStatusInteractor,
    private val onError: suspend (AuthUser) -> Unit,
) {
    suspend fun perform(action: Action, releaseId: String) {
        val result = when (action) {
            Action.FINISH_RELEASE -> status.addToFinished(releaseId)
        }
        if (result is Result.Error) onError(result.error)
    }
}

/**
 * The signed-in user's rating of a release as stored (rating, user_release_rating), read through
 * the first commit's UserReleaseRatingFlow; a rated release counts as reviewed.
 */
class ReleaseUserRating(
    private val ratingStore: RatingLocalDataSource,
    private val profileRepository: ProfileRepository,
    private val ratingRemote: RatingRemoteDataSource,
) : RatingInteractor, ReviewRepository {

    /** Stores the signed-in user's rating of the release as the backend has it (`GET ratings`); a guest has none. */
    override suspend fun fetchUserRating(releaseId: String): Result<Unit> {
        val userId = profileRepository.currentUserId().first() ?: return Result.Success(Unit)
        return ratingRemote.localSource.performApiCall(transformer = { dto: CollectionRatingResultDto ->
            dto.ratings.forEach { ReplaceUserReleaseRatingLambda(ratingStore, userId, it)() }
        }) { FetchUserReleaseRatingLambda(ratingRemote, releaseId)() }
    }

    private fun userRating(releaseId: String): Flow<Rating?> = profileRepository.currentUserId().flatMapLatest { userId ->
        UserReleaseRatingFlow(ratingStore.ratingDao.observeUserReleaseRating(userId.orEmpty(), releaseId))
    }

    override fun observeRating(releaseId: String): Flow<Rating> = userRating(releaseId).filterNotNull()

    override fun hasReview(releaseId: String): Flow<Boolean> = userRating(releaseId).map { it != null }
}

/**
 * Stand-in for the parts of the details page whose repositories are not in the build yet
 * (bookshelves; see pending-sources.txt): they read as empty, and their actions fail with an error
 * that names the part.
 */
class PagePartsNotBuilt : BookshelfInteractor,
    ReviewInteractor {

    private fun unavailable(part: String): Result<Nothing> = Result.Error("$part are not available in this build")

    override suspend fun bookshelfIdOf(releaseId: String): String? = null

    override fun observeBookshelf(bookshelfId: String): Flow<ReleaseGroupEntity?> = flowOf(null)

    override suspend fun addToNewBookshelf(name: String, releaseId: String) = unavailable("Bookshelves")

    override suspend fun addToBookshelf(bookshelfId: String, releaseId: String) = unavailable("Bookshelves")

}

/** The release's purchase feature for the signed-in user, which the compound fetch does not ask for and Buy needs. */
class ReleaseFeaturesSource(
    private val repository: ReleaseRepository,
    private val profileRepository: ProfileRepository,
) {
    suspend fun fetch(releaseId: String): Result<Unit> =
        repository.fetchReleaseAccess(listOf(releaseId), profileRepository.currentUserId().first(), listOf(ReleaseAccessType.PURCHASE))
}

/** The user's progresses from the backend into the device's; the API has no call for one release's, so all come. */
class ReleaseProgressSource(private val tracker: AnalyticsTracker) {
    suspend fun fetchProgress(releaseId: String): Result<Boolean> = tracker.fetchProgresses()
}

/** The signed-in user (their id; null while nobody is signed in) as it changes. */
class UserStateSource(private val profileRepository: ProfileRepository) {
    fun observe(): Flow<String?> = profileRepository.currentUserId()
}

/** The stored title of the release; null while it is not stored. */
internal suspend fun ReleaseLocalDataSource.fetchTitle(releaseId: String): String? = releaseDao.observeRelease(releaseId).first()?.title
