package app.hilt.fragment

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.whinc.widget.ratingbar.RatingBar
import java.time.Duration
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ratings list of a release, as a user reaches it: from the release's details page (its
 * rating line) to the list of the ratings the stand-in backend holds for it (`releases/{id}/ratings`).
 */
@RunWith(RobolectricTestRunner::class)
class RatingListTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() = backend.stop()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }

    private fun <T> await(what: String, find: () -> T?): T {
        repeat(250) { idle(); find()?.let { return it } }
        throw AssertionError("$what not shown")
    }

    private fun FragmentManager.find(name: String): Fragment? =
        fragments.firstNotNullOfOrNull { if (it.javaClass.simpleName == name && it.isVisible) it else it.childFragmentManager.find(name) }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** Logs in and opens "High Water" (r2, rated by two other profiles in data.json) from Search. */
    private fun openHighWater(): Fragment {
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        activity = Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity
        await("login") { activity.supportFragmentManager.find("LoginFragment") }
        activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")
        repeat(4) { idle() }
        activity.findViewById<ViewGroup>(R.id.bt_login).getChildAt(0).performClick()
        await("home") { activity.supportFragmentManager.find("HomeFragment") }
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
        val search = await("search") { activity.supportFragmentManager.find("SearchFragment") }
        search.requireView().findViewById<EditText>(R.id.search_text).setText("water")
        val results = search.requireView().findViewById<RecyclerView>(R.id.results_recycler)
        await("result") { (0 until results.childCount).map(results::getChildAt).firstOrNull { it.withText("High Water") != null } }.performClick()
        return await("details") { activity.supportFragmentManager.find("ReleaseDetailsFragment2") }
    }

    @Test
    fun theRatingLineOfTheDetailsOpensTheReleasesRatings() {
        val page = openHighWater()
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        // The line of the release's average rating ("4.0 (2)") opens its ratings.
        page.requireView().findViewById<TextView>(R.id.tv_rating).performClick()
        val screen = await("ratings list") { activity.supportFragmentManager.find("RatingListFragment") }.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.list_view)
        val rows = await("ratings") { (0 until list.childCount).map(list::getChildAt).takeIf { it.size == 2 } }
        // Each row: its stars and its note, shown only where there is one.
        val shown = rows.map { row -> row.findViewById<RatingBar>(R.id.rating_view).getCount() to
            row.findViewById<TextView>(R.id.tv_rating_note).takeIf { it.isShown }?.text?.toString() }
        assertEquals(setOf(5 to "Read it twice.", 3 to null), shown.toSet())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.view_section_header).visibility)
        // Ada has not rated it: her own rating row stays hidden.
        assertFalse(screen.findViewById<View>(R.id.my_rating).isShown)
    }
}
