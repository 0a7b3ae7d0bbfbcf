package app.useractions

import app.api.ApiCallHandler
import app.api.BeatApi
import app.api.CommonApiCallHandler
import app.media.model.ReleaseGroupResult
import responses.ResultWrapper
import results.Result

class UserActionsRemoteDataSource(
    apiService: CommonApiCallHandler, val apiClient: BeatApi
) {

    private val apiService: ApiCallHandler = apiService

    suspend fun fetchBaseChangeId(userId: String): Result<ReleaseGroupResult> {
        // Any failure, including parsing, becomes a Result.Error, so the caught throwable is not
        // kept.
        return try {
            Result.Success(
                ResultWrapper.parseBaseChangeId(
                    apiClient.deleteUserChanges(userId)
                )
            )
        } catch (t: Throwable) {
            Result.Error(
                2,
                "Unable to fetch base change id",
                null
            )
        }
    }

}
