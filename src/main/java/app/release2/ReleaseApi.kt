package app.release2

import app.domain.ReleaseRepository
import app.error.LoginRequired
import app.media.model.ReleaseBundle
import app.media.model.ReleaseGroupResult
import app.rating.source.EditReleaseRatingLambda
import app.rating.source.RateReleaseLambda
import app.rating.source.RatingLocalDataSource
import app.rating.source.RatingRemoteDataSource
import app.rating.source.ReplaceLocalReleaseRatingLambda
import app.rating.source.ReplaceUserReleaseRatingLambda
import app.result.Result
import app.result.toUnitResult
import app.store.SessionStore
import app.user.UserIdFlow
import app.useractions.BaseChangeIdProvider
import app.useractions.UserActionsLocalDataSource
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.SingleRatingResultDto
import retrofit2.Response

/**
 * What the release, end-of-book and rating screens do with one release: fetch and observe it
 * through the first commit's release repository (kept in Room), and rate it with the first
 * commit's rating calls, sent on the user's base change id as the repository sends its changes.
 */
class ReleaseApi(
    private val releases: ReleaseRepository,
    private val sessions: SessionStore,
    private val ratings: RatingRemoteDataSource,
    private val ratingStore: RatingLocalDataSource,
    private val baseChanges: BaseChangeIdProvider,
    private val changes: UserActionsLocalDataSource,
) {
    /** The release with its alternates and the signed-in user's access, stored so [observeRelease] emits it. */
    suspend fun getRelease(releaseId: String): Result<Unit> =
        releases.fetchReleaseCompoundData(releaseId, sessions.current()?.userId)

    /** The stored release with the signed-in user's marks; null while it is not stored. */
    fun observeRelease(releaseId: String): Flow<ReleaseBundle?> =
        releases.observeUserRelease(UserIdFlow(sessions.state().flow.map { it?.userId }.distinctUntilChanged()), releaseId).distinctUntilChanged()

    /** What the backend keeps is then stored for the user, replacing one kept under the release's id. */
    suspend fun addRating(rating: Int, review: String, releaseId: String): Result<Unit> {
        val userId = sessions.current()?.userId
        if (userId.isNullOrEmpty()) return Result.Error(LoginRequired())
        return rate(userId) { baseChange -> RateReleaseLambda(ratings, releaseId, rating, review, baseChange, OffsetDateTime.now())() }
            .also { if (it is Result.Success) ReplaceLocalReleaseRatingLambda(ratingStore, userId, it.data, releaseId)() }
            .toUnitResult()
    }

    suspend fun editRating(rating: Int, ratingId: String, review: String, releaseId: String): Result<Unit> {
        val userId = sessions.current()?.userId
        if (userId.isNullOrEmpty()) return Result.Error(LoginRequired())
        return rate(userId) { baseChange -> EditReleaseRatingLambda(ratings, ratingId, rating, review, baseChange, OffsetDateTime.now())() }
            .also { if (it is Result.Success) ReplaceUserReleaseRatingLambda(ratingStore, userId, it.data)() }
            .toUnitResult()
    }

    /** The rating [call] sent on the user's base change id; the change id the answer carries is kept. */
    private suspend fun rate(userId: String, call: suspend (Long) -> Response<SingleRatingResultDto>): Result<RatingDto> {
        val baseChange = when (val result = baseChanges(userId)) {
            is Result.Success -> result.data.value
            is Result.Error -> return result
        }
        return ratings.localSource.performApiCall(transformer = { dto: SingleRatingResultDto, response: Response<SingleRatingResultDto> ->
            response.headers()["X-Base-Change"]?.toLongOrNull()?.let { changes.saveBaseChangeId(userId, ReleaseGroupResult(it)) }
            dto.rating
        }) { call(baseChange) }
    }
}
