package app.stream

import app.result.Result
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import sdk.api.ApiResultMapper
import sdk.api.StreamApi
import stream.StreamSource
import stream.StreamTokenSource

/**
 * Signed streams from the backend (StreamApi), each mapped by the caller's mapper into Result.
 */
class BeatStreamRepository(
    val api: StreamApi,
    private val dispatcher: ApiResultMapper
) {
    /** The preview stream of a release. */
    suspend fun <R> getStream(mapper: (SignedStreamResultDto) -> R, releaseId: String): Result<R> =
        dispatcher.mapResult(mapError = null, mapper = mapper) { getReleasePreviewStream(releaseId) }

    /** A track's stream from the given source; without a source the call ends in Result.Error. */
    suspend fun <R> getStreamOfType(
        mapper: (SignedStreamResultDto) -> R,
        type: StreamSource?,
        trackId: String,
        tokenType: StreamTokenSource?,
    ): Result<R> = dispatcher.mapResult(mapError = null, mapper = mapper) {
        getStream(requireNotNull(type) { "No stream type for track $trackId" }, trackId, tokenType)
    }
}
