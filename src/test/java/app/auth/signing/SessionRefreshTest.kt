/*
 * Wires the app's request signing by hand and runs it against a StubBackend. RequestSigner reads
 * the CredentialsRepository, SigningInterceptor signs each outgoing call, and
 * CredentialRetryAuthenticator answers a 401 by refreshing through RefreshController. Construction
 * order matters: the refresh lambda calls auth, which needs retrofit, which needs client. So auth
 * is lateinit and is assigned in init, and the lambda only reads it when a 401 actually arrives. A
 * refreshed session is appended to saved and an invalidation is appended to invalidated, so the
 * tests can assert on both side effects. The last tests reuse the signed client for
 * TrackRemoteDataSource and for paginated artist search.
 */
package app.auth.signing

import app.api.ApiClient
import app.api.AuthApi
import app.api.CommonApiCallHandler
import app.api.HeaderPaginationHandler
import app.api.PaginatedCollectionFetcher
import app.api.RangeFormatter
import app.model.Page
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
import no.rensavo.data.common.model.dto.ActorsCollectionResultDto
import retrofit2.Response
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
 * backend; then the remote sources and the Content-Range pagination that ride on them.
 */
class SessionRefreshTest {
    private val backend = StubBackend().start()
    private val config = ClientConfig("127.0.0.1", "rensavo-android", "local-secret")
    private val invalidated = mutableListOf<Any>()
    /**
     * Whatever the registry passes when it drops a session lands here. The failed-refresh test
     * shows that this value is the registry's lastError.
     */
    private val registry = CredentialsRepository(onInvalidated = { invalidated += it })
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

    /**
     * Kotlin runs property initializers and init blocks in the order they are written, so retrofit
     * is already built at this point, and auth is set before any test makes a call.
     */
    init {
        auth = AuthApi(retrofit.create(sdk.api.AuthApi::class.java), config, CommonApiCallHandler(ValueHolder(moshi)))
    }

    @After
    fun stop() = backend.stop()

    private fun login(password: String = "secret1") = runBlocking { auth.authenticateWithUserName("ada@example.org", password) }

    @Test
    fun passwordLoginSignsTheReleaseCall() = runBlocking {
        // The session must be registered before the call; otherwise the interceptor has no token
        // to sign with.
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
        // After expireTokens the backend rejects the current access token. getHomeLayout therefore
        // first gets a 401, the authenticator refreshes with the refresh token, and the call is
        // retried and succeeds.
        backend.expireTokens()
        assertEquals("home", api.getHomeLayout().body()!!.layout.id)
        val renewed = registry.current()!!
        assertNotEquals(first.accessToken, renewed.accessToken)
        // saved holds exactly the renewed session, so the refresh ran once and its result was
        // handed to the save callback.
        assertEquals(listOf(renewed), saved)
        assertEquals("u1", renewed.userId)
    }

    @Test
    fun failedRefreshInvalidatesTheSessionAndKeepsThe401() = runBlocking {
        val first = (login() as Result.Success).data
        // A refresh token the backend does not know makes the refresh request fail.
        registry.register(first.copy(refreshToken = "unknown"))
        backend.expireTokens()
        // Once the refresh fails, the caller sees the original 401. The registry drops the
        // session, keeps the mapped error as lastError, and passes that same error to
        // onInvalidated.
        assertEquals(401, api.getHomeLayout().code())
        assertNull(registry.current())
        assertEquals(ApiError(400, "Wrong credentials"), registry.lastError)
        assertEquals(listOf(registry.lastError), invalidated)
    }

    @Test
    fun anotherHostGetsNoTokenAndNoRefresh() = runBlocking {
        val session = (login() as Result.Success).data
        registry.register(session)
        // This is the same client and the same backend, reached through a different host name. The
        // request goes out unsigned, its 401 triggers no refresh, the registry keeps its session,
        // and nothing is saved.
        val elsewhere = RetrofitServiceProvider(network, { client }, { moshi },
            { ServiceConfiguration(backend.baseUrl.replace("127.0.0.1", "localhost")) }).get()!!.create(ApiClient::class.java)
        assertEquals(401, elsewhere.getHomeLayout().code())
        assertEquals(session, registry.current())
        assertEquals(emptyList<AuthSession>(), saved)
    }

    @Test
    fun trackRemoteDataSourceFindsTheReleaseOfATrack() = runBlocking {
        registry.register((login() as Result.Success).data)
        val source = TrackRemoteDataSource(CommonApiCallHandler(ValueHolder(moshi)), api)
        assertEquals(Result.Success("r1"), source.fetchReleaseIdByTrackId("t2"))
        // An unknown track id maps to a NotFoundError that carries the 404 status and the
        // backend's message.
        assertEquals(Result.Error(NotFoundError(404, "No track nope")), source.fetchReleaseIdByTrackId("nope"))
    }

    /** Each page asks one item fewer than the fetcher's own range, so two artists take two pages. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun pagesFollowTheContentRangeUntilTheLast() = runBlocking {
        registry.register((login() as Result.Success).data)
        val handler = CommonApiCallHandler(ValueHolder(moshi))
        // The transformer turns each page's DTO into its list of artist ids. The unchecked casts
        // let the untyped Response<Any> from searchArtists feed this handler.
        val ids = HeaderPaginationHandler<Any, Any> { dto -> (dto as ActorsCollectionResultDto).actors.map { it.id } }
        val asked = mutableListOf<String>()
        // fetchAllPages hands the lambda a range string for each page. The lambda keeps only the
        // start index and asks for one item, so the first call becomes "artists=0-0". The
        // Content-Range in that reply tells the fetcher that a next page starts at 1. After
        // "artists=1-1" the reply marks the last item, and the fetcher returns both ids in order.
        val all = PaginatedCollectionFetcher(handler, RangeFormatter()).fetchAllPages(ids, "artists") { range ->
            val first = range.substringAfter('=').substringBefore('-')
            asked += "artists=$first-$first"
            api.searchArtists("", asked.last(), "200") as Response<Any>
        }
        assertEquals(Result.Success(mutableListOf<Any?>("ar1", "ar2")), all)
        assertEquals(listOf("artists=0-0", "artists=1-1"), asked)
        // Past the end the header reads "items */2": the data stands, with no next page and no offset.
        val past = handler.performApiCall(transformer = ids.getTransformer()) { api.searchArtists("", "artists=5-9", "200") as Response<Any> }
        assertEquals(Result.Success(Page(emptyList<Any>(), false, null)), past)
    }
}
