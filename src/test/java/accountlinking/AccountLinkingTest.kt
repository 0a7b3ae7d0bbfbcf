/*
 * Drives the app under Robolectric against a StubBackend on port 8080, polling the main looper for
 * each screen instead of waiting fixed delays. Tests get navigators and repositories from the
 * application's Hilt component and call them directly. They tap views by id and assert on
 * visibility, text, the codes the backend recorded and the SessionStore. The helpers set the order
 * the flows need: until idles and polls, submit types and then waits past the click debounce, and
 * openAsGuest walks from the guest login to the account-linking screen.
 */
package accountlinking

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import androidx.recyclerview.widget.RecyclerView
import app.elvitec.ElviTecFragment
import app.intent.RequestFactory
import app.store.SessionStore
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowLooper
import testsupport.*

/**
 * ElviTec, opened through the router: a signed-in user's purchased releases in the order its sort
 * header picks; a guest's link prompt, whose "Link account" opens the account-linking screen
 * (PlaylistScreenFactory): the guest gives a number, a wrong SMS code is refused, the sent one logs in, and an e-mail is added; a
 * number that already has an account offers to log in to it instead.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest {
    // Started as each test instance is built, and JUnit builds one instance per test method, so
    // each test gets a fresh running backend that stop() shuts afterwards.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // The cast to AppComponent exposes the providers the tests call outside any screen, such as
    // the screen navigator and the release repository.
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    // Set by startLoggedIn or openAsGuest; shows, submit and titles read it, so they work only
    // after one of those has run.
    private lateinit var activity: FragmentActivity

    @After
    fun stop() { closeApp(); backend.stop() }

    // With the default 250 tries and 20 ms sleeps, it waits about five seconds plus looper work.
    // It returns quietly on timeout, so the assertion that follows is what fails.
    private fun until(tries: Int = 250, check: () -> Boolean) {
        repeat(tries) {
            // Running posted main-thread work such as fragment transactions first lets check see
            // its effects.
            ShadowLooper.idleMainLooper()
            if (check()) return
            // The sleep gives work off the main thread, such as backend calls, time to finish
            // between polls.
            Thread.sleep(20)
        }
    }

    // findViewById returns a platform type here, so an id missing from the current view tree
    // throws instead of reading as hidden.
    private fun shows(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /** Types into a field and taps a ProgressButton (its inner button takes the click), past the debounce. */
    private fun submit(field: Int, text: String, button: Int) {
        activity.findViewById<EditText>(field).setText(text)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<ViewGroup>(button).getChildAt(0).performClick()
    }

    private fun openAsGuest() {
        // commit writes synchronously before launchApp, so the flag is stored when the app starts.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        activity = launchApp()
        // Fragments are matched by simple class name because LoginFragment and HomeFragment are
        // not imported here.
        until { activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName == "LoginFragment" }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()
        until { activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName == "HomeFragment" }
        component.screenNavigatorProvider.get().navigateTo(RequestFactory.elviTec())
        // Both the fragment and its link prompt are awaited, because the fragment can be on top
        // before the prompt is visible.
        until { activity.supportFragmentManager.fragments.lastOrNull() is ElviTecFragment && shows(R.id.container_link_account) }
        assertEquals(false, shows(R.id.rv_releases))
        // Advances the clock so the guest-login click no longer falls inside the debounce window
        // for the next click.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<View>(R.id.bt_link_account).performClick()
        until { activity.supportFragmentManager.fragments.lastOrNull() is AccountLinkingFragment }
    }

    /** The titles the purchased list shows, in order. */
    private fun titles() = activity.findViewById<RecyclerView>(R.id.rv_releases).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_result_title)?.text?.toString() }
    }

    @Test
    fun aSignedInUserSeesTheReleasesTheyBoughtInTheOrderTheSortHeaderPicks() {
        // The purchases are made after the session exists, on a worker thread, so the list built
        // on navigation already holds both releases.
        activity = startLoggedIn()
        // Bought in this order: Low Tide, then High Water (POST charges, as Buy does).
        onWorker { component.beatReleaseRepositoryProvider.get().run { purchaseRelease("r1", "u1"); purchaseRelease("r2", "u1") } }
        component.screenNavigatorProvider.get().navigateTo(RequestFactory.elviTec())
        // titles counts only rows that are laid out as RecyclerView children, so the wait ends
        // once both rows are bound.
        until { titles().size == 2 }
        assertEquals(false, shows(R.id.container_link_account))

        activity.findViewById<RecyclerView>(R.id.rv_releases).findViewById<View>(R.id.button).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The sort item is clicked through the shadow's recorded listener, because Robolectric
        // does not show the popup.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.sort))
        until { titles() == listOf("High Water", "Low Tide") }
        assertEquals(listOf("High Water", "Low Tide"), titles())
    }

    @Test
    fun aPhoneIsLinkedOnlyWithItsCode() {
        openAsGuest()
        assertEquals(true, shows(R.id.container_phone_number))

        submit(R.id.et_phone_number, "91234567", R.id.bt_submit_phone_number)
        until { shows(R.id.container_verification_code) }
        assertEquals(app.getString(R.string.account_linking_verification_sent_to, "+4791234567"),
            activity.findViewById<TextView>(R.id.tv_phone_number_sent).text.toString())
        // codeFor returns the code the backend sent, keyed by the number without a plus sign; !!
        // fails the test if no code was sent.
        val code = backend.codeFor("4791234567")!!

        // A wrong code: refused, the code step stays and the session is still a guest's.
        submit(R.id.et_verification_code, if (code == "123456") "654321" else "123456", R.id.bt_submit_verification_code)
        // Only 100 tries (about two seconds), because the e-mail step is expected never to appear;
        // the checks below confirm that.
        until(100) { shows(R.id.container_email) }
        assertEquals(true, shows(R.id.container_verification_code))
        assertEquals(false, shows(R.id.container_email))
        // A guest session exists but has no user id, so the wrong code has not signed anyone in.
        assertNull(SessionStore(app).current()!!.userId)

        submit(R.id.et_verification_code, code, R.id.bt_submit_verification_code)
        until { shows(R.id.container_email) }
        assertNotNull(SessionStore(app).current()!!.userId)

        submit(R.id.et_email, "linked@example.org", R.id.bt_send_email)
        until { shows(R.id.container_email_sent) }
        assertEquals(app.getString(R.string.account_linking_email_sent_to, "linked@example.org"),
            activity.findViewById<TextView>(R.id.tv_email_sent).text.toString())
    }

    @Test
    fun aNumberWithAnAccountOffersItsLogin() {
        openAsGuest()
        submit(R.id.et_phone_number, "90000001", R.id.bt_submit_phone_number)
        // A number that already has an account brings up this dialog instead of the code step, and
        // no code is sent for it.
        until { activity.supportFragmentManager.findFragmentByTag("account_already_registered") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("account_already_registered")!!
        assertEquals(app.getString(R.string.account_already_registered_action),
            dialog.requireView().findViewById<TextView>(R.id.bt_positive).text.toString())
        assertNull(backend.codeFor("4790000001"))

        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        until { activity.supportFragmentManager.fragments.lastOrNull()?.javaClass?.simpleName == "LoginFragment" }
        assertEquals("LoginFragment", activity.supportFragmentManager.fragments.last().javaClass.simpleName)
        // Choosing to log in clears the session entirely, so current() is null rather than a guest
        // session.
        assertNull(SessionStore(app).current())
    }
}
