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

class ReleaseGroupRemoteDataSource @Inject constructor(
    val apiClient: BeatApi,
    private val requestExecutor: BalanceRemoteSource,
    val localDataSource: ImagePresets,
    private val releaseGroupDao: HeaderPaginationHandlerFactory,
    private val errorMapper: PaginatedCollectionFetcher
) {

    /**
     * The release id travels wrapped in ReleaseIdDto, while the group id, version and formatted
     * timestamp go as separate arguments.
     */
    suspend fun addReleaseToReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        originalReleaseGroupVersion:Long,
        localUpdatedAt: OffsetDateTime,
    ): app.result.Result<ReleaseGroupResult> {
        // The predicate ignores its first argument and wraps whatever model it receives as a
        // success; it never rejects a response.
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

    /**
     * Unlike adding, the release id goes as a bare string, not a ReleaseIdDto; version and
     * timestamp are sent the same way.
     */
    suspend fun deleteReleaseFromReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        originalReleaseGroupVersion:Long,
        localUpdatedAt: OffsetDateTime,
    ): app.result.Result<ReleaseGroupResult> {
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
