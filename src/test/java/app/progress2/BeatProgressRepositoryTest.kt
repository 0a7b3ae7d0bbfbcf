package app.progress2

import app.auth.signing.ApiResultHandler
import app.model.Progress
import app.playback.RetrofitServiceProvider
import app.result.Result
import config.ServiceConfiguration
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Authenticator
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.api.AuthApi
import sdk.api.StreamApi
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * BeatProgressRepository against the stand-in backend: a progress without an id is created, one
 * with an id is updated in place.
 */
class BeatProgressRepositoryTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun createsThenUpdatesTheSameProgress() = runBlocking {
        val network = NetworkModule()
        var token: String? = null
        val client = network.createClient(
            Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build()) },
            Authenticator.NONE
        )
        val moshi = network.createMoshi()
        val retrofit = RetrofitServiceProvider(network, { client }, { moshi }, { ServiceConfiguration(backend.baseUrl) }).get()!!
        token = retrofit.create(AuthApi::class.java).loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
        val repository = BeatProgressRepository(retrofit.create(StreamApi::class.java), ApiResultHandler(null))

        val at = OffsetDateTime.of(2026, 12, 14, 12, 0, 0, 0, ZoneOffset.ofHours(2))
        val created = (repository.reportProgress(Progress(null, "t1", "track", at, "audio", 120, null, null)) as Result.Success).data
        assertTrue(at.isEqual(created.dateChanged))
        val updated = (repository.reportProgress(created.copy(stopPosition = 420)) as Result.Success).data
        assertEquals(created.id, updated.id)
        assertEquals(420, updated.stopPosition)
    }
}
