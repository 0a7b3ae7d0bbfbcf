/*
 * Wraps the release group endpoints of BeatApi so that each one returns an app.result.Result
 * instead of a raw response. Every call goes through requestExecutor.performApiCall. Adding or
 * removing one release maps the answer to a ReleaseGroupResult and wraps it as success. Update,
 * create and fetch use the CommonApiCallHandler overload, whose transformer also receives the
 * Response, so update and create can pair the change id parsed from the response with the body.
 * Each change sends the group version the caller gives and the local update time formatted as a
 * string.
 */
package releasegroup

import app.api.BalanceRemoteSource
import app.api.BeatApi
import app.api.HeaderPaginationHandler.HeaderPaginationHandlerFactory
import app.api.PaginatedCollectionFetcher
import app.media.model.ReleaseGroupResult
import responses.ResultWrapper
import app.runtime2.ImagePresets
import no.rensavo.data.common.model.dto.ReleaseIdDto
import java.time.OffsetDateTime
import javax.inject.Inject
import app.api.CommonApiCallHandler
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupResultDto
import retrofit2.Response

/**
 * requestExecutor must also be a CommonApiCallHandler at runtime, because update, create and fetch
 * cast it to that type and would throw ClassCastException otherwise.
 */
class ReleaseGroupRemoteDataSource @Inject constructor(
    val apiClient: BeatApi,
    val requestExecutor: BalanceRemoteSource,
    val localDataSource: ImagePresets,
    private val releaseGroupDao: HeaderPaginationHandlerFactory,
    private val errorMapper: PaginatedCollectionFetcher
) {

    /**
     * Adds one release, wrapped in ReleaseIdDto, to a group, sending the group version given by
     * the caller and the formatted local update time.
     */
    suspend fun addReleaseToReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        originalReleaseGroupVersion:Long,
        localUpdatedAt: OffsetDateTime,
    ): app.result.Result<ReleaseGroupResult> {
        // The predicate ignores its first argument and wraps the mapped model as success, so this
        // method adds no failure case of its own.
        return requestExecutor.performApiCall(
            predicate = { _, domainModel ->
                ResultWrapper.success(domainModel)
            },
            primaryCall = {
                apiClient.addReleaseToGroup(
                    releaseGroupId,
                    ReleaseIdDto(releaseId),
                    originalReleaseGroupVersion,
                    localUpdatedAt.format()
                )
            }
        )
    }

    /** Sends a group's name and releases on the change id; gives the answer's change id and patch. */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateReleaseGroup(releaseGroupId: String, releaseIds: List<String>, name: String, changeId: Long, timestamp: OffsetDateTime,
    ): app.result.Result<Pair<ReleaseGroupResult, SingleReleaseGroupPatchDto>> =
        (requestExecutor as CommonApiCallHandler).performApiCall(transformer = { dto: SingleReleaseGroupPatchDto, response: Response<SingleReleaseGroupPatchDto> ->
            ResultWrapper.parseBaseChangeId(response) to dto
        }) { UpdateReleaseGroupCoroutine2(this, releaseGroupId, releaseIds, name, changeId, timestamp)() as Response<SingleReleaseGroupPatchDto> }

    /** Creates a group made offline; gives the answer's change id and the server's group. */
    suspend fun createUserReleaseGroup(releaseIds: List<String>, name: String, changeId: Long, timestamp: OffsetDateTime,
    ): app.result.Result<Pair<ReleaseGroupResult, ReleaseGroupDto>> =
        (requestExecutor as CommonApiCallHandler).performApiCall(transformer = { dto: SingleReleaseGroupResultDto, response: Response<SingleReleaseGroupResultDto> ->
            ResultWrapper.parseBaseChangeId(response) to dto.group
        }) { createUserReleaseGroupRequest(apiClient, releaseIds, name, changeId, timestamp) }

    /** A group with its releases; a group the backend does not know fails with NotFoundError. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchReleaseGroup(releaseGroupId: String): app.result.Result<ReleaseGroupDto> =
        (requestExecutor as CommonApiCallHandler).performApiCall(transformer = FetchReleaseGroupCoroutine(2, null)
            as suspend (SingleReleaseGroupResultDto) -> ReleaseGroupDto) { FetchReleaseGroupCoroutine2(this, releaseGroupId)() as Response<SingleReleaseGroupResultDto> }

    /**
     * Removal counterpart of addReleaseToReleaseGroup; here the release id goes as a plain string,
     * not a ReleaseIdDto.
     */
    suspend fun deleteReleaseFromReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        originalReleaseGroupVersion:Long,
        localUpdatedAt: OffsetDateTime,
    ): app.result.Result<ReleaseGroupResult> {
        // Same success wrapping as the add call: the first predicate argument is dropped.
        return requestExecutor.performApiCall(
            predicate = { _, domainModel ->
                ResultWrapper.success(domainModel)
            },
            primaryCall = {
                apiClient.deleteReleaseFromGroup(
                    releaseGroupId,
                    releaseId,
                    originalReleaseGroupVersion,
                    localUpdatedAt.format()
                )
            }
        )
    }
}
