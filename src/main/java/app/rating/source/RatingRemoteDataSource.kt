package app.rating.source

import api.PaginationHandler
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.RangeFormatter
import app.media.model.ReleaseGroupResult
import app.result.Result
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.SingleRatingResultDto
import responses.ResultWrapper
import retrofit2.Response
import java.time.OffsetDateTime

/**
 * apiClient and pathBuilder are exposed as given. The other two are narrowed, so callers reach
 * only supertype members.
 */
class RatingRemoteDataSource(
    val apiClient: ApiClient,
    localSource: CommonApiCallHandler,
    val pathBuilder: RangeFormatter,
    dtoMapper: HeaderPaginationHandler.HeaderPaginationHandlerFactory
) {
    // Held under their base types.
    val localSource: CommonApiCallHandler = localSource
    val dtoMapper: PaginationHandler.Factory = dtoMapper

    /** Sends a stored rating's value and note on the user's change id; gives the change id the answer carries. */
    suspend fun updateRating(ratingId: String, value: Int, note: String?, changeId: Long, timestamp: OffsetDateTime): Result<ReleaseGroupResult?> =
        localSource.performApiCall(transformer = { _: SingleRatingResultDto, response: Response<SingleRatingResultDto> -> ResultWrapper.parseBaseChangeId(response) }) {
            EditReleaseRatingLambda(this, ratingId, value, note.orEmpty(), changeId, timestamp)()
        }

    /** Creates the rating of a release made offline; gives the answer's change id and the server's rating. */
    suspend fun createRating(releaseId: String, value: Int, note: String?, changeId: Long, timestamp: OffsetDateTime): Result<Pair<ReleaseGroupResult, RatingDto>> =
        localSource.performApiCall(transformer = { dto: SingleRatingResultDto, response: Response<SingleRatingResultDto> -> ResultWrapper.parseBaseChangeId(response) to dto.rating }) {
            RateReleaseLambda(this, releaseId, value, note.orEmpty(), changeId, timestamp)()
        }
}
