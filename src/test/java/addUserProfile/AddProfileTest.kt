/*
 * Runs the app under Robolectric against a StubBackend and reaches the add-profile screen through
 * the bottom navigation and settings. It then checks the name field's error and the account's
 * profiles. accountProfiles reads the profiles from the backend through the component's ApiClient,
 * so the assertions see what was stored rather than what a screen shows. One-second looper steps
 * separate the clicks, because the screen drops clicks that come within its debounce interval.
 */
package addUserProfile

import android.widget.EditText
import app.di3.AppComponent
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import testsupport.await
import testsupport.closeApp
import testsupport.find
import testsupport.idle
import testsupport.startLoggedIn

/** The add-profile screen, opened from the settings' profile list, refuses an empty name without asking the backend, then adds a named profile. */
@RunWith(RobolectricTestRunner::class)
class AddProfileTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    /**
     * Idles the main looper and polls up to 250 times with 20 ms sleeps, about five seconds. On
     * timeout it returns silently and leaves the failure to the next assertion.
     */
    private fun until(check: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
    }

    private fun accountProfiles() = runBlocking {
        // Blocks on the call; body()!! makes a refused call fail the test, and the names come back
        // in the backend's order.
        component.apiClientProvider.get().listUsers(true, "users=0-49", "64").body()!!.users.map { it.username }
    }

    @Test
    fun anEmptyNameIsRefusedAndANamedProfileAdded() {
        val activity = startLoggedIn()
        // My Books -> settings -> the profile list's "add profile" row.
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        idle(4)
        activity.findViewById<android.view.View>(R.id.bt_settings).performClick()
        val settings = await("settings") { activity.supportFragmentManager.find("SettingsFragment") }.requireView()
        idle(4)
        val rows = settings.findViewById<RecyclerView>(R.id.rv_user_profiles)
        // A row fills the list's width: the add row, last, is scrolled to.
        (await("add row") { rows.scrollToPosition(rows.adapter!!.itemCount - 1); settings.findViewById<android.view.View>(R.id.tv_add_profile) }
            .parent as android.view.View).performClick()
        // The screen is matched by name through the find helper once its fragment is added.
        until { activity.supportFragmentManager.find("AddProfileFragment") != null }

        // Clicks closer than the debounce interval are dropped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // A name made only of spaces is refused. One looper pass is enough to show the error, and
        // the backend still lists only the two original profiles, so nothing was sent.
        activity.findViewById<EditText>(R.id.et_username).setText("  ")
        activity.findViewById<android.view.View>(R.id.bt_add_profile).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.add_profile_fragment_invalid_name), activity.findViewById<TextInputLayout>(R.id.til_username).error)
        assertEquals(listOf("ada", "ola"), accountProfiles())

        activity.findViewById<EditText>(R.id.et_username).setText("kim")
        // Setting the text clears the error right away, before any click.
        assertEquals(null, activity.findViewById<TextInputLayout>(R.id.til_username).error)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        activity.findViewById<android.view.View>(R.id.bt_add_profile).performClick()
        // Waits for the backend to hold a third profile; the assertion after it checks that the
        // new profile was added last.
        until { accountProfiles().size == 3 }
        assertEquals(listOf("ada", "ola", "kim"), accountProfiles())
    }
}
