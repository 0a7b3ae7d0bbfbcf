package app.login

import android.os.Looper
import app.api.AuthApi
import app.api.CommonApiCallHandler
import app.apiclient.AuthClient
import app.auth.AbstractApiClient
import app.auth.AuthHolder
import app.auth.AuthInteractor
import app.auth.config.ClientConfig
import app.auth.credentials.CredentialsRepository
import app.config.FeatureFlags
import app.connection.ProfileRepository
import app.events.EventTracker
import app.media.playback.PlaybackController
import app.navigation.NavigationDeps
import app.playback.RetrofitServiceProvider
import app.reader.ReaderNavigator
import app.runtime2.GlobalRuntimeStore
import app.runtime2.ValueHolder
import app.session.SessionTokenProvider
import app.store.SessionStore
import api.ApiClientEventsDispatcher
import cleanup.SessionCleaner
import config.ServiceConfiguration
import downloads.DownloadController
import java.io.File
import java.lang.reflect.Proxy
import network.NetworkModule
import no.rensavo.presentation.auth.validator.EmailValidator
import no.rensavo.presentation.auth.validator.PasswordValidator
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.SleepModeController
import playback.SleepModeHandler
import routing.Navigator as DeepLinks
import sync.SyncScheduler

/** The login screen against the stand-in backend: the password login, its refusal and the field checks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ScreenHost.App::class)
class LoginScreenTest {
    private val backend = StubBackend().start()
    private val context = RuntimeEnvironment.getApplication()
    private val store = SessionStore(context)
    private val downloads = File(context.filesDir, "downloads").apply { mkdirs() }

    private val interactor = run {
        val network = NetworkModule()
        val moshi = network.createMoshi()
        val retrofit = RetrofitServiceProvider(network, { network.createClient({ it.proceed(it.request()) }, { _, _ -> null }) }, { moshi },
            { ServiceConfiguration(backend.baseUrl) }).get()!!
        val config = ClientConfig("127.0.0.1", "rensavo-android", "local-secret")
        val auth = AuthClient(lazy { AuthApi(retrofit.create(sdk.api.AuthApi::class.java), config, CommonApiCallHandler(ValueHolder(moshi))) }, config)
        val playback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackController::class.java)) { _, _, _ -> null } as PlaybackController
        AuthInteractor(
            AbstractApiClient(AuthHolder(auth, CredentialsRepository(), store, downloads), { store.state() }, ApiClientEventsDispatcher()),
            DownloadController(downloads), playback, SleepModeController(SleepModeHandler(playback)), ApiClientEventsDispatcher(),
            GlobalRuntimeStore(), object : SyncScheduler {
                override fun schedule() = Unit
                override fun cancel() = Unit
            }, ReaderNavigator(), SessionCleaner())
    }

    private val host = Robolectric.buildActivity(ScreenHost::class.java).setup().get().also { host ->
        host.viewModels = mapOf(LoginViewModel::class.java.name to {
            LoginViewModel(host.router, interactor, UserSession(SessionCleaner()), NavigationDeps(DeepLinks(), EventTracker()),
                CredentialsStore(SessionTokenProvider(store), CredentialsStore.Store(downloads)),
                ProfileRepository(ProfileRepository.OnboardingStorage(context)), FeatureFlags(context), EmailValidator(), PasswordValidator())
        })
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, LoginFragment()).commitNow()
    }

    @After
    fun stop() = backend.stop()

    /** Types the credentials, presses log in and runs the login (network on IO, router calls on main) to the end. */
    private fun logIn(email: String, password: String) {
        // Clicks closer than the debounce interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        host.findViewById<EditText>(R.id.et_email).setText(email)
        host.findViewById<EditText>(R.id.et_password).setText(password)
        // The progress button hands clicks to its inner button.
        host.findViewById<android.view.ViewGroup>(R.id.bt_login).getChildAt(0).performClick()
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun invalidCredentialsShown() = host.supportFragmentManager.findFragmentByTag("invalid_credentials_dialog") != null

    @Test
    fun theBackendsUserIsLoggedInAndHomeIsOpened() {
        logIn("ada@example.org", "secret1")

        assertEquals("u1", store.current()?.userId)
        // What the login asked the router is what opening Home asks.
        val login = host.commands.toList()
        host.router.openHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(login.isNotEmpty())
        assertEquals(login + login, host.commands)
        assertTrue(host.findViewById<View>(R.id.bt_login_guest).isEnabled)
    }

    @Test
    fun aGuestIsLetInWithoutAnAccountAndHomeIsOpened() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        host.findViewById<android.view.ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The guest session is kept, with no user.
        assertNull(store.current()!!.userId)
        val guest = host.commands.toList()
        host.router.openHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(guest.isNotEmpty())
        assertEquals(guest + guest, host.commands)
    }

    @Test
    fun aWrongPasswordShowsTheInvalidCredentialsDialogAndStoresNothing() {
        logIn("ada@example.org", "wrong")

        assertTrue(invalidCredentialsShown())
        assertNull(store.current())
        assertTrue(host.commands.isEmpty())
    }

    @Test
    fun fieldsAreCheckedBeforeALogin() {
        logIn(" ", "secret1")
        assertEquals(context.getString(R.string.main_error_empty_field), host.findViewById<TextInputLayout>(R.id.til_email).error)

        logIn("ada@", "secret1")
        assertEquals(context.getString(R.string.main_error_incorrect_format), host.findViewById<TextInputLayout>(R.id.til_email).error)

        logIn("ada@example.org", " ")
        assertNull(host.findViewById<TextInputLayout>(R.id.til_email).error)
        assertEquals(context.getString(R.string.main_error_blank_password), host.findViewById<TextInputLayout>(R.id.til_password).error)
        assertNull(store.current())
        assertTrue(host.commands.isEmpty() && !invalidCredentialsShown())
    }
}
