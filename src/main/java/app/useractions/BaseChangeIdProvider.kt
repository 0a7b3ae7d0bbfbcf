/*
 * Returns a user's base change id, using the locally stored value when there is one and otherwise
 * fetching it from the remote source. A successful remote fetch is saved locally, so later calls
 * for the same user skip the network. A null remote payload is turned into an error, and every
 * error path is logged before it is returned.
 */
package app.useractions

import app.media.model.ReleaseGroupResult
import app.result.Result
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logVerbose

class BaseChangeIdProvider(
    private val remote: UserActionsRemoteDataSource,
    private val store: UserActionsLocalDataSource,
) {

    suspend operator fun invoke(userId: String): Result<ReleaseGroupResult> {
        val baseChangeId = store.getBaseChangeId(userId)
        if (baseChangeId != null) {
            // The stored value is wrapped in a ReleaseGroupResult so both paths return the same
            // Result type.
            return Result.Success(ReleaseGroupResult(baseChangeId.value))
        }
        logVerbose { "Base change id is null, fetching base change id from remote" }
        val result = remote.fetchBaseChangeId(userId)
        val baseChangeIdResult: Result<ReleaseGroupResult> = when (result) {
            is Result.Success -> {
                // A successful call can still carry null data, which is treated as a failure
                // rather than as an empty id.
                when (val baseChangeId = result.data) {
                    null -> {
                        logError { "Unable to fetch base change id. Base change id header is invalid" }
                        Result.Error(
                            2,
                            "Unable to fetch base change id. Base change id header is invalid",
                            null
                        )
                    }
                    else -> {
                        // Saving before returning means the next call for this user returns at the
                        // early exit above.
                        store.saveBaseChangeId(userId, baseChangeId)
                        Result.Success(baseChangeId)
                    }
                }
            }
            is Result.Error -> result
        }
        // This covers both remote errors and the null-payload error built above.
        if (baseChangeIdResult is Result.Error) {
            logErrorWithThrowable(baseChangeIdResult.error.toThrowable()) { "Unable to fetch base change id" }
        }
        return baseChangeIdResult
    }
}
