package app.stream.data

import app.apiclient.ApiClient
import app.model.SignedStream
import app.result.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Streams through the SDK's ApiClient, whose calls block: each runs off the caller's thread.
 */
class StreamRemoteDataSource(
    @JvmField val api: ApiClient,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun fetchTrackOnlineStream(trackId: String) = fetch(OnlineTrackStreamFetcher(this, trackId, null))

    suspend fun fetchTrackOfflineStream(trackId: String) = fetch(OfflineTrackStreamFetcher(this, trackId, null))

    /** A track's offline stream, as the download queue resolves it; an e-book's file is its track's stream too. */
    suspend fun resolveStream(isEbook: Boolean, releaseId: String, trackId: String) = fetchTrackOfflineStream(trackId)

    suspend fun fetchReleasePreviewStream(releaseId: String) = fetch(ReleasePreviewStreamFetcher(this, releaseId, null))

    /** The fetchers are suspend lambdas written out; each is run as one. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun fetch(fetcher: Function1<*, *>): Result<SignedStream> =
        withContext(dispatcher) { (fetcher as suspend () -> Result<SignedStream>)() }
}
