package track

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.result.Result

class TrackRemoteDataSource(
    commonApiCallHandler: CommonApiCallHandler,
    private val apiClient: ApiClient,
) {
    private val commonApiCallHandler: CommonApiCallHandler = commonApiCallHandler

    /**
     * A successful call whose track has no release id becomes error code 2, so success always
     * carries a non-null id.
     */
    suspend fun fetchReleaseIdByTrackId(trackId: String): Result<String> {
        return when (
            val result = commonApiCallHandler.performApiCall(
                call = { apiClient.getTrack(trackId) },
                transformer = { it.track.release?.id },
            )
        ) {
            is Result.Success -> result.data?.let { Result.Success(it) } ?: Result.Error(2, "Release id not found", null)
            is Result.Error -> result
        }
    }
}
