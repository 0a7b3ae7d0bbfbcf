/*
 * Starts the app with onboarding off, waits for LoginFragment, clicks the guest button, then waits
 * for HomeFragment. It then checks that SessionStore holds a session whose userId is null. The
 * shown() helper is what waits for each screen, and the guest click is made only after the first
 * wait.
 */
package app.login

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.store.SessionStore
import java.time.Duration
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/** "Continue as guest" on the login screen: a client-credentials session with no user, and Home. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {
    // Listens on port 8080 from construction; @After stops it along with the app.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { closeApp(); backend.stop() }

    // Polls 250 times, 20 ms apart, idling the main looper each time. It returns as soon as the
    // last fragment in the manager has the given simple name. Otherwise it returns the name of the
    // fragment actually on top, or null, so a failed assertEquals names what was shown.
    private fun shown(activity: FragmentActivity, name: String): String? {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName?.takeIf { it == name }?.let { return it }
            Thread.sleep(20)
        }
        return activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName
    }

    @Test
    fun aGuestReachesHome() {
        // Without this flag set to false, the launch is not expected to stop at LoginFragment.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        val activity = launchApp()
        assertEquals("LoginFragment", shown(activity, "LoginFragment"))

        // Clicks closer than the debounce interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The progress button hands clicks to its inner button.
        activity.findViewById<android.view.ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()

        assertEquals("HomeFragment", shown(activity, "HomeFragment"))
        // The session is read back through a fresh SessionStore on the application context.
        val session = SessionStore(app).current()
        assertNotNull(session)
        // A guest session carries no user.
        assertNull(session!!.userId)
    }
}
