/*
 * Wires a BtApiClient by hand around a StreamApi from the logged-in StandInClient's Retrofit, then
 * drives StreamRemoteDataSource against a StubBackend: a signed track stream, its served bytes, a
 * release preview's source type, and an unknown id failing with an ApiError.
 */
package app.stream

import app.api.StandInClient
import app.apiclient.BtApiClient
import app.auth.signing.ApiResultHandler
import app.error.ApiError
import app.interactor.Interactor
import app.model.SignedStream
import app.result.Result
import app.stream.data.StreamRemoteDataSource
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import sdk.api.StreamApi

/**
 * Streams through the app's data source, BtApiClient and BeatStreamRepository, from the stand-in
 * backend.
 */
class BtApiClientStreamTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun trackStreamIsSignedAndServedAndAnUnknownTrackIsAnError() = runBlocking {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        val retrofit = standIn.retrofit
        val apiClient = BtApiClient().apply {
            // streamInteractor is assigned after construction, so it must be set before
            // StreamRemoteDataSource makes its first fetch.
            streamInteractor = Interactor(BeatStreamRepository(retrofit.create(StreamApi::class.java), ApiResultHandler(null)))
        }
        val streams = StreamRemoteDataSource(apiClient)

        val stream: SignedStream = (streams.fetchTrackOnlineStream("t1") as Result.Success).data
        assertEquals("t1", stream.id)
        assertEquals("online", stream.source?.type)
        // The range 0-3 asks for four bytes, so the answer must be 206 Partial Content with
        // exactly the four characters RIFF.
        standIn.client.newCall(Request.Builder().url(stream.url).header("Range", "bytes=0-3").build()).execute().use {
            assertEquals(206, it.code)
            assertEquals("RIFF", it.body!!.string())
        }
        assertEquals("previews", (streams.fetchReleasePreviewStream("r1") as Result.Success).data.source?.type)
        // The 404 is read from the ApiError inside Result.Error.
        assertEquals(404, ((streams.fetchTrackOfflineStream("nope") as Result.Error).error as ApiError).code)
    }
}
