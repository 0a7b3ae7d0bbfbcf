package accountlinking

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.store.SessionStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.common.model.AccountLinkingStep
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Linking by phone as the app's view-model factory builds it (its screen, AccountLinkingFragment,
 * is still pending): a guest gives a number, a wrong SMS code is refused, the sent one logs in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    private fun shown(activity: FragmentActivity, name: String) = repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName == name) return
        Thread.sleep(20)
    }

    @Test
    fun aPhoneIsLinkedOnlyWithItsCode() {
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get() as FragmentActivity
        shown(activity, "LoginFragment")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()
        shown(activity, "HomeFragment")
        val home = activity.supportFragmentManager.fragments.last()
        val vm = ViewModelProvider(home.viewModelStore, home.defaultViewModelProviderFactory, home.defaultViewModelCreationExtras)[AccountLinkingViewModel::class.java]

        runBlocking { vm.submitPhoneNumber("+47") }
        assertEquals(AccountLinkingStep.PhoneNumber, vm.step.value)
        assertNull(backend.codeFor("47"))

        runBlocking { vm.submitPhoneNumber("+4791234567") }
        assertEquals(AccountLinkingStep.VerificationCode("+4791234567"), vm.step.value)
        val code = backend.codeFor("4791234567")!!

        runBlocking { vm.submitVerificationCode(if (code == "123456") "654321" else "123456") }
        assertEquals(AccountLinkingStep.VerificationCode("+4791234567"), vm.step.value)
        assertNull(SessionStore(app).current()!!.userId)

        runBlocking { vm.submitVerificationCode(code) }
        assertEquals(AccountLinkingStep.Email, vm.step.value)
        assertNotNull(SessionStore(app).current()!!.userId)
    }
}
