package app.settings

import api.ApiClientEventsDispatcher
import app.api.AuthApi
import app.api.CommonApiCallHandler
import app.apiclient.AuthClient
import app.auth.AbstractApiClient
import app.auth.AuthHolder
import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import app.connection.ProfileRepository
import app.profiles.AccountProfiles
import app.runtime2.ImagePresetLoader
import app.runtime2.WidthFilter
import app.media.model.AuthResult
import app.playback.RetrofitServiceProvider
import app.result.Result
import app.runtime2.ValueHolder
import app.store.SessionStore
import api.LoginRequest
import config.ServiceConfiguration
import java.io.File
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

/** Profile switches (Home holds postponed actions back meanwhile) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserProfileSwitchHandlerTest {
    private val backend = StubBackend().start()
    private val context = RuntimeEnvironment.getApplication()
    private val store = SessionStore(context)

    private val network = NetworkModule()
    private val moshi = network.createMoshi()
    private val retrofit = RetrofitServiceProvider(network, { network.createClient({ it.proceed(it.request()) }, { _, _ -> null }) }, { moshi },
        { ServiceConfiguration(backend.baseUrl) }).get()!!
    private val apiClient = run {
        val config = ClientConfig("127.0.0.1", "rensavo-android", "local-secret")
        val auth = AuthClient(lazy { AuthApi(retrofit.create(sdk.api.AuthApi::class.java), config, CommonApiCallHandler(ValueHolder(moshi))) }, config)
        AbstractApiClient(AuthHolder(auth, CredentialsRepository(), store, File(context.filesDir, "downloads")), { store.state() }, ApiClientEventsDispatcher())
    }
    private val handler = UserProfileSwitchHandler(ProfileRepository(ProfileRepository.OnboardingStorage(context), apiClient,
        AccountProfiles(retrofit.create(app.api.ApiClient::class.java), CommonApiCallHandler(ValueHolder(moshi)), ImagePresetLoader(context, WidthFilter()))))

    @After
    fun stop() = backend.stop()

    @Test
    fun switchesToAnotherProfileOfTheAccount() = runBlocking {
        apiClient.sendLogin(refresh = true, request = LoginRequest("ada@example.org", "secret1", null))

        val switch = handler.switchUserProfileAsync("u1k")
        assertEquals(Result.Success(AuthResult("u1k", false)), switch.await())
        assertEquals("u1k", store.current()!!.userId)
        assertFalse(handler.isSwitching.value)

        // The profile already in use: nothing is switched.
        assertNull(handler.switchUserProfileAsync("u1k").await())
    }

    @Test
    fun aProfileOfAnotherAccountIsRefused() = runBlocking {
        apiClient.sendLogin(refresh = true, request = LoginRequest("ada@example.org", "secret1", null))

        assertTrue(handler.switchUserProfileAsync("u2").await() is Result.Error)
        assertEquals("u1", store.current()!!.userId)
        assertFalse(handler.isSwitching.value)
    }
}
