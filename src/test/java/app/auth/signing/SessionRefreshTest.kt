package app.auth.signing

import app.api.ApiClient
import app.api.AuthApi
import app.api.CommonApiCallHandler
import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import app.auth.refresh.RefreshController
import app.error.ApiError
import app.error.NotFoundError
import app.playback.RetrofitServiceProvider
import app.result.Result
import app.runtime2.ValueHolder
import app.session.AuthSession
import config.ServiceConfiguration
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import track.TrackRemoteDataSource

/**
 * Login, request signing and the refresh on a 401, as the app wires them, against the stand-in
 * backend. It waits here, outside the test sources, until sdk.logging and app.runtime2.ValueHolder
 * (other areas) compile: CommonApiCallHandler, RequestSigner and CredentialRetryAuthenticator need
 * them. Moved to src/test/java it runs as it is.
 */
class SessionRefreshTest {
    private val backend = StubBackend().start()
    private val config = ClientConfig("127.0.0.1", "rensavo-android", "local-secret")
    private val registry = CredentialsRepository()
    private val saved = mutableListOf<AuthSession>()
    private val network = NetworkModule()
    private val moshi = network.createMoshi()
    private lateinit var auth: AuthApi
    private val signer = RequestSigner(registry, config)
    private val client = network.createClient(
        SigningInterceptor(signer),
        CredentialRetryAuthenticator(RefreshController({ auth.refresh(it) }, registry, { saved += it }), signer)
    )
    private val retrofit = RetrofitServiceProvider(network, { client }, { moshi }, { ServiceConfiguration(backend.baseUrl) }).get()!!
    private val api = retrofit.create(ApiClient::class.java)

    init {
        auth = AuthApi(retrofit.create(sdk.api.AuthApi::class.java), config, CommonApiCallHandler(ValueHolder(moshi)))
    }

    @After
    fun stop() = backend.stop()

    private fun login(password: String = "secret1") = runBlocking { auth.authenticateWithUserName("ada@example.org", password) }

    @Test
    fun passwordLoginSignsTheReleaseCall() = runBlocking {
        registry.register((login() as Result.Success).data)
        val release = api.getRelease("r1", "200", "tracks").body()!!.release
        assertEquals(listOf("t1", "t2"), release.tracks!!.map { it.id })
    }

    @Test
    fun wrongPasswordIsTheMappedApiError() {
        assertEquals(Result.Error(ApiError(400, "Wrong username or password")), login("wrong"))
    }

    @Test
    fun expiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val first = (login() as Result.Success).data
        registry.register(first)
        backend.expireTokens()
        assertEquals("home", api.getHomeLayout().body()!!.layout.id)
        val renewed = registry.current()!!
        assertNotEquals(first.accessToken, renewed.accessToken)
        assertEquals(listOf(renewed), saved)
        assertEquals("u1", renewed.userId)
    }

    @Test
    fun failedRefreshInvalidatesTheSessionAndKeepsThe401() = runBlocking {
        val first = (login() as Result.Success).data
        registry.register(first.copy(refreshToken = "unknown"))
        backend.expireTokens()
        assertEquals(401, api.getHomeLayout().code())
        assertNull(registry.current())
        assertEquals(ApiError(400, "Wrong credentials"), registry.lastError)
    }

    @Test
    fun trackRemoteDataSourceFindsTheReleaseOfATrack() = runBlocking {
        registry.register((login() as Result.Success).data)
        val source = TrackRemoteDataSource(CommonApiCallHandler(ValueHolder(moshi)), api)
        assertEquals(Result.Success("r1"), source.fetchReleaseIdByTrackId("t2"))
        assertEquals(Result.Error(NotFoundError(404, "No track nope")), source.fetchReleaseIdByTrackId("nope"))
    }
}
