/*
 * Walks the real UI under Robolectric. launchApp starts the activity, and the helpers idle the
 * main looper in 20 ms steps while IO work finishes, then find fragments by simple class name. The
 * first test goes from onboarding through a valid login to Home and then selects each bottom tab.
 * The second starts at the login with onboarding off and checks the email and password errors and
 * the invalid-credentials dialog. activity is lateinit, so launch() must run before any other
 * helper.
 */
package app.root

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.store.SessionStore
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * The app as a new user meets it: launched from the launcher intent, with the stand-in backend on
 * the port res/values/api.xml names; onboarding, then the login, then Home with its tabs.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() { closeApp(); backend.stop() }

    private fun launch() {
        activity = launchApp()
    }

    /** Runs the main looper until [name] is the shown root screen (work runs on IO threads too). */
    private fun waitFor(name: String): Fragment {
        // Tries at most 250 rounds of 20 ms, about 5 s, and returns the last matching fragment. On
        // timeout the error lists every fragment then present.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.lastOrNull { it.javaClass.simpleName == name }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("$name not shown; shown: ${activity.supportFragmentManager.fragments}")
    }

    private fun click(id: Int) {
        // Clicks closer than the debounce interval are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val view = activity.findViewById<View>(id)
        // The progress button hands clicks to its inner button.
        ((view as? ViewGroup)?.takeIf { it.javaClass.simpleName.contains("Progress") }?.getChildAt(0) ?: view).performClick()
    }

    private fun logIn(email: String, password: String) {
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        click(R.id.bt_login)
        // No condition is awaited here. The login result gets about 1 s, 50 rounds of 20 ms,
        // before the caller goes on to check.
        repeat(50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The root screen of the tab container Home shows now. */
    private fun shownTab(home: Fragment): String? {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Home's visible, shown child is taken as the current tab's container, and the
            // fragment in its containerFragment as the tab's root screen. If none appears within
            // 50 rounds, the method returns null.
            home.childFragmentManager.fragments.firstOrNull { it.isVisible && it.view?.isShown == true }
                ?.childFragmentManager?.findFragmentById(R.id.containerFragment)?.let { return it.javaClass.simpleName }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun aNewUserGoesFromOnboardingThroughTheLoginToHomeAndItsTabs() {
        launch()
        waitFor("OnboardingFragment")
        click(R.id.bt_start)
        waitFor("LoginFragment")

        logIn("ada@example.org", "secret1")

        // A new SessionStore reads the saved session directly, confirming the login stored user u1
        // before Home is awaited.
        assertEquals("u1", SessionStore(app).current()?.userId)
        val home = waitFor("HomeFragment")
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomnav)
        assertTrue(tabs.isShown)
        assertEquals("BrowseFragment", shownTab(home))
        // Browse is selected again last, so the loop also checks that coming back to an already
        // visited tab shows its root screen.
        for ((tab, screen) in listOf(R.id.navigation_search to "SearchFragment", R.id.navigation_music to "MyBooksSectionedFragment", R.id.navigation_wishlist to "EditableReleaseCollectionFragment",
                R.id.navigation_browse to "BrowseFragment")) {
            tabs.selectedItemId = tab
            assertEquals(screen, shownTab(home))
        }
    }

    @Test
    fun theLoginChecksItsFieldsAndRefusesAWrongPassword() {
        // The preference is committed synchronously before launch, so the app opens straight on
        // the login.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        launch()
        waitFor("LoginFragment")

        logIn("ada@", "secret1")
        assertEquals(app.getString(R.string.main_error_incorrect_format), activity.findViewById<TextInputLayout>(R.id.til_email).error)
        // A password of a single space is expected to count as blank.
        logIn("ada@example.org", " ")
        assertEquals(app.getString(R.string.main_error_blank_password), activity.findViewById<TextInputLayout>(R.id.til_password).error)

        logIn("ada@example.org", "wrong")
        // The dialog is looked up in both the login screen's child manager and the activity's
        // manager, so either host satisfies the check.
        assertNotNull(waitFor("LoginFragment").childFragmentManager.findFragmentByTag("invalid_credentials_dialog")
            ?: activity.supportFragmentManager.findFragmentByTag("invalid_credentials_dialog"))
        assertNull(SessionStore(app).current())
    }
}
