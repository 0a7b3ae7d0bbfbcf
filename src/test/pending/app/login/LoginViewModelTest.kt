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
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import config.ServiceConfiguration
import downloads.DownloadController
import java.io.File
import java.lang.reflect.Proxy
import navigation2.HomeRouter
import navigation2.ScreenNavigator
import navigation2.SubNavRouter
import network.NetworkModule
import no.rensavo.presentation.auth.validator.EmailValidator
import no.rensavo.presentation.auth.validator.PasswordValidator
import no.rensavo.presentation.common.error.ViewError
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

/** The login screen's view model against the stand-in backend: the password login and its errors. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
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

    /** A router whose commands are recorded as their kinds and screen keys. */
    private fun recordedRouter(commands: MutableList<String>) = ScreenNavigator(HomeRouter(), SubNavRouter(), context).also {
        Cicerone.create(it).getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                commands.forEach { c -> commands(c) }
            }

            private fun commands(c: Command) {
                val screen = c.javaClass.getMethod("getScreen").runCatching { invoke(c) }.getOrNull()
                commands += c.javaClass.simpleName + ":" + (screen as? com.github.terrakok.cicerone.Screen)?.screenKey
            }
        })
    }

    private val commands = mutableListOf<String>()
    private val viewModel = LoginViewModel(recordedRouter(commands), interactor, UserSession(SessionCleaner()),
        NavigationDeps(DeepLinks(), EventTracker()), CredentialsStore(SessionTokenProvider(store), CredentialsStore.Store(downloads)),
        ProfileRepository(ProfileRepository.OnboardingStorage(context)), FeatureFlags(context), EmailValidator(), PasswordValidator())

    @After
    fun stop() {
        runCatching { backend.stop() }
    }

    /** Runs the view model's coroutines (network on IO, router calls on main) to the end. */
    private fun settle() {
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theBackendsUserIsLoggedInAndHomeIsOpened() {
        viewModel.loginWithCredentials("ada@example.org", "secret1")
        settle()

        assertEquals("u1", store.current()?.userId)
        val home = mutableListOf<String>()
        recordedRouter(home).openHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.isNotEmpty())
        assertEquals(home, commands)
        assertEquals(false, viewModel.credentialsLoading.value)
    }

    @Test
    fun aWrongPasswordShowsTheInvalidCredentialsEventAndOtherFailuresTheViewError() {
        var refused = 0
        viewModel.navigationEvent.observeForever { refused++ }
        val errors = mutableListOf<ViewError>()
        viewModel.resultData.observeForever { errors += it }

        viewModel.loginWithCredentials("ada@example.org", "wrong")
        settle()
        assertEquals(1, refused)
        assertTrue(errors.isEmpty())
        assertNull(store.current())

        backend.stop()
        viewModel.loginWithCredentials("ada@example.org", "secret1")
        settle()
        assertEquals(1, refused)
        assertEquals(1, errors.size)
        assertTrue(commands.isEmpty())
    }

    @Test
    fun theEmailIsCheckedBeforeALogin() {
        val emails = EmailValidator()
        assertEquals(validation.ValidationResult.Failure(EmailValidator.EmailValidationFailure.EMPTY), emails.validate(" "))
        assertEquals(validation.ValidationResult.Failure(EmailValidator.EmailValidationFailure.INVALID), emails.validate("ada@"))
        assertEquals(validation.ValidationResult.Valid, emails.validate("ada@example.org"))
    }
}
