/*
 * Fetches track data from the API through the shared call handler and returns each outcome as a
 * Result. fetchReleaseIdByTrackId reads the release id of one track, and fetchTracks loads several
 * tracks in turn.
 */
package track

import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.result.Result
import no.rensavo.data.common.model.dto.TrackDto

class TrackRemoteDataSource(
    commonApiCallHandler: CommonApiCallHandler,
    private val apiClient: ApiClient,
) {
    private val commonApiCallHandler: CommonApiCallHandler = commonApiCallHandler

    suspend fun fetchReleaseIdByTrackId(trackId: String): Result<String> {
        // A successful call whose track has no release yields a null id, which becomes an Error
        // with code 2; call errors pass through unchanged.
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

    /** The tracks [trackIds], one call each; the first failure is returned. */
    suspend fun fetchTracks(trackIds: List<String>): Result<List<TrackDto>> {
        val tracks = ArrayList<TrackDto>()
        // The calls run one after another; an empty list makes no call and returns an empty
        // Success.
        for (trackId in trackIds) {
            when (val result = commonApiCallHandler.performApiCall(call = { apiClient.getTrack(trackId) }, transformer = { it.track })) {
                is Result.Success -> tracks += result.data
                is Result.Error -> return result
            }
        }
        return Result.Success(tracks)
    }
}
