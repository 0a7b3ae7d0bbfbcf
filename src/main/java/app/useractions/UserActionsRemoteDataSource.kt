/*
 * Asks the API client's headUserChanges for a user's base change id and parses the reply into a
 * Result. Both the call and the parsing run inside the try, so a failure in either is caught.
 */
package app.useractions

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.media.model.ReleaseGroupResult
import responses.ResultWrapper
import app.result.Result
import kotlinx.coroutines.CancellationException

class UserActionsRemoteDataSource(
    apiService: CommonApiCallHandler, val apiClient: ApiClient
) {

    val apiService: CommonApiCallHandler = apiService

    suspend fun fetchBaseChangeId(userId: String): Result<ReleaseGroupResult> {
        return try {
            Result.Success(
                ResultWrapper.parseBaseChangeId(
                    apiClient.headUserChanges(userId)
                )
            )
        } catch (t: Throwable) {
            // Cancellation is rethrown so that coroutine cancellation keeps propagating. Any other
            // throwable, including a parse failure, becomes Result.Error with code 2, a fixed
            // message and no cause attached.
            if (t is CancellationException) throw t
            Result.Error(
                2,
                "Unable to fetch base change id",
                null
            )
        }
    }

}
