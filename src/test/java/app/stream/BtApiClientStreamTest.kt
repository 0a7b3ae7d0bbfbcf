package app.stream

import app.apiclient.BtApiClient
import app.auth.signing.ApiResultHandler
import app.error.ApiError
import app.interactor.Interactor
import app.model.SignedStream
import app.playback.RetrofitServiceProvider
import app.result.Result
import app.stream.data.StreamRemoteDataSource
import config.ServiceConfiguration
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import sdk.api.AuthApi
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
        val network = NetworkModule()
        var token: String? = null
        val client = network.createClient(
            Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build()) },
            Authenticator.NONE
        )
        val moshi = network.createMoshi()
        val retrofit = RetrofitServiceProvider(network, { client }, { moshi }, { ServiceConfiguration(backend.baseUrl) }).get()!!
        token = retrofit.create(AuthApi::class.java).loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
        val apiClient = BtApiClient().apply {
            streamInteractor = Interactor(BeatStreamRepository(retrofit.create(StreamApi::class.java), ApiResultHandler(null)))
        }
        val streams = StreamRemoteDataSource(apiClient)

        val stream: SignedStream = (streams.fetchTrackOnlineStream("t1") as Result.Success).data
        assertEquals("t1", stream.id)
        assertEquals("online", stream.source?.type)
        client.newCall(Request.Builder().url(stream.url).header("Range", "bytes=0-3").build()).execute().use {
            assertEquals(206, it.code)
            assertEquals("RIFF", it.body!!.string())
        }
        assertEquals("previews", (streams.fetchReleasePreviewStream("r1") as Result.Success).data.source?.type)
        assertEquals(404, ((streams.fetchTrackOfflineStream("nope") as Result.Error).error as ApiError).code)
    }
}
