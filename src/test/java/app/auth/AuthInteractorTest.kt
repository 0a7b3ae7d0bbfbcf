/*
 * Drives AuthInteractor end to end over real HTTP against a StubBackend under Robolectric. The
 * interactor is built around an AuthClient that uses the app's NetworkModule and
 * RetrofitServiceProvider, together with a SessionStore and a CredentialsRepository that the tests
 * read back after each call. Collaborators the tests never inspect, the PlaybackController and the
 * ReleaseRepository, are dynamic proxies whose handler returns null for every method. The
 * SyncScheduler appends the name of each call to a list, so the order of schedule and cancel can
 * be checked. Each test instance starts its own backend, and the @After method stops it.
 */
package app.auth

import api.ApiClientEventsDispatcher
import app.api.AuthApi
import app.api.CommonApiCallHandler
import app.apiclient.AuthClient
import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import app.error.ApiError
import app.media.model.AuthResult
import app.media.playback.PlaybackController
import app.playback.RetrofitServiceProvider
import app.reader.ReaderNavigator
import app.result.Result
import app.runtime2.GlobalRuntimeStore
import app.runtime2.ValueHolder
import app.store.SessionStore
import cleanup.SessionCleaner
import config.ServiceConfiguration
import downloads.DownloadController
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.SleepModeController
import playback.SleepModeHandler
import sync.SyncScheduler

/** Login and logout through AuthInteractor against the stand-in backend, with the session stored. */
@RunWith(RobolectricTestRunner::class)
class AuthInteractorTest {
    private val backend = StubBackend().start()
    private val context = RuntimeEnvironment.getApplication()
    private val store = SessionStore(context)
    private val registry = CredentialsRepository()
    private val downloads = File(context.filesDir, "downloads").apply { mkdirs() }
    private val syncs = mutableListOf<String>()
    /**
     * The proxy handler ignores the method and its arguments and returns null, so whatever login
     * or logout asks of playback has no effect the test can observe.
     */
    private val playback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackController::class.java)) { _, _, _ -> null } as PlaybackController

    private val auth = run {
        val network = NetworkModule()
        val moshi = network.createMoshi()
        // This client passes every request on unchanged, and its authenticator returns null. A 401
        // therefore reaches the caller as it is, with no retry.
        val retrofit = RetrofitServiceProvider(network, { network.createClient({ it.proceed(it.request()) }, { _, _ -> null }) }, { moshi },
            { ServiceConfiguration(backend.baseUrl) }).get()!!
        val config = ClientConfig("127.0.0.1", "rensavo-android", "local-secret")
        // The lazy block defers building AuthApi until AuthClient first asks for it, which is
        // after the Retrofit instance above exists.
        AuthClient(lazy { AuthApi(retrofit.create(sdk.api.AuthApi::class.java), config, CommonApiCallHandler(ValueHolder(moshi))) }, config)
    }

    private val interactor = AuthInteractor(
        AbstractApiClient(AuthHolder(auth, registry, store, downloads), { store.state() }, ApiClientEventsDispatcher()),
        DownloadController(downloads), playback, SleepModeController(SleepModeHandler(playback)), ApiClientEventsDispatcher(),
        GlobalRuntimeStore(), object : SyncScheduler {
            // Together with cancel below, this records calls in the order they happen, so the test
            // can tell that login scheduled before logout cancelled.
            override fun schedule() { syncs += "schedule" }
            override fun cancel() { syncs += "cancel" }
        }, ReaderNavigator(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.domain.ReleaseRepository::class.java)) { _, _, _ -> null }
            as app.domain.ReleaseRepository, app.session.SessionTokenProvider(store)), SessionCleaner())

    @After
    fun stop() = backend.stop()

    @Test
    fun loginStoresTheSessionAndLogoutClearsIt() = runBlocking {
        // A SessionStore on a fresh Robolectric application holds no session, so the first value
        // the flow emits is false.
        assertFalse(interactor.observeLoggedIn().first())

        assertEquals(Result.Success(AuthResult("u1", false)), interactor.login("ada@example.org", "secret1"))
        assertTrue(interactor.observeLoggedIn().first())
        // A second SessionStore over the same context reads the user id back, which shows the
        // session was persisted and not only held in store's memory.
        assertEquals("u1", SessionStore(context).current()!!.userId)
        // The stored session and the credentials registry must hold the same value once login has
        // finished.
        assertEquals(store.current(), registry.current())

        // A file in the downloads directory lets the test check that logout empties that
        // directory.
        File(downloads, "r1.mp3").writeText("x")
        interactor.logout()
        assertFalse(interactor.observeLoggedIn().first())
        assertNull(SessionStore(context).current())
        assertNull(registry.current())
        assertEquals(emptyList<String>(), downloads.list()!!.toList())
        // Exactly one schedule from the login, then one cancel from the logout.
        assertEquals(listOf("schedule", "cancel"), syncs)
    }

    @Test
    fun wrongPasswordStoresNothing() = runBlocking {
        val result = interactor.login("ada@example.org", "wrong")
        // The backend's 400 response for a wrong password comes back as this mapped ApiError.
        // Because neither the store nor the sync list changes, the failure stops before any
        // session is saved.
        assertEquals(Result.Error(ApiError(400, "Wrong username or password")), result)
        assertNull(store.current())
        assertTrue(syncs.isEmpty())
    }
}
