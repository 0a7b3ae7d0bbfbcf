package rating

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
import app.di3.AppComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.whinc.widget.ratingbar.RatingBar
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Rating and reviewing a release from its details page, as a user does: the rating screen sends
 * it to the stand-in backend, it is stored for the user and the page shows it; editing it does the
 * same with PATCH.
 */
@RunWith(RobolectricTestRunner::class)
class RateAndReviewTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private lateinit var activity: FragmentActivity

    @After
    fun stop() = backend.stop()

    private fun idle(times: Int = 1) = repeat(times) {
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

    /** Logs in and opens "Low Tide" (r1) from the Search tab; gives its page once shown. */
    private fun openLowTide(): Fragment {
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
        idle(4)
        activity.findViewById<ViewGroup>(R.id.bt_login).getChildAt(0).performClick()
        await("home") { activity.supportFragmentManager.find("HomeFragment") }
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
        val search = await("search") { activity.supportFragmentManager.find("SearchFragment") }
        search.requireView().findViewById<EditText>(R.id.search_text).setText("tide")
        val results = search.requireView().findViewById<RecyclerView>(R.id.results_recycler)
        await("result") { (0 until results.childCount).map(results::getChildAt).firstOrNull { it.withText("Low Tide") != null } }.performClick()
        val page = await("details") { activity.supportFragmentManager.find("ReleaseDetailsFragment2") }
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        return page
    }

    /** On the rating screen: sets [stars] and [review], sends, and waits for the details page again. */
    private fun rate(stars: Int, review: String): Fragment {
        val screen = await("rating screen") { activity.supportFragmentManager.find("RatingFragment") }.requireView()
        screen.findViewById<RatingBar>(R.id.rating_bar).setCount(stars)
        screen.findViewById<EditText>(R.id.review_text).setText(review)
        screen.findViewById<ViewGroup>(R.id.button).getChildAt(0).performClick()
        await("rating screen closed") { true.takeIf { activity.supportFragmentManager.find("RatingFragment") == null } }
        return await("details again") { activity.supportFragmentManager.find("ReleaseDetailsFragment2") }
    }

    private fun serverRatings() = runBlocking { component.apiClientProvider.get().listRatings("r1", "release").body()!!.ratings }

    private fun storedRating() = runBlocking {
        component.ratingLocalDataSourceProvider.get().ratingDao.observeUserReleaseRating("u1", "r1").first()
    }

    @Test
    fun aRatingWithAReviewIsSentStoredShownAndEdited() {
        var page = openLowTide()
        page.requireView().findViewById<RatingBar>(R.id.rating_bar).setCount(4)
        page.requireView().findViewById<View>(R.id.bt_send_rating).performClick()
        page = rate(4, "  A quiet, salty book.  ")
        val note = await("your rating") { page.view?.findViewById<TextView>(R.id.tv_rating_note)?.takeIf { it.isShown } }
        assertEquals("A quiet, salty book.", note.text.toString())
        assertEquals(4, page.requireView().findViewById<RatingBar>(R.id.rating_view_user).getCount())
        val sent = serverRatings().single()
        assertEquals(4 to "A quiet, salty book.", sent.value to sent.note)
        assertEquals(sent.id, storedRating()!!.ratingId)

        // Editing opens the rating screen with the review, and PATCH changes the same rating.
        page.requireView().findViewById<View>(R.id.bt_edit_rating).performClick()
        val screen = await("edit screen") { activity.supportFragmentManager.find("RatingFragment") }.requireView()
        assertEquals("A quiet, salty book.", screen.findViewById<EditText>(R.id.review_text).text.toString())
        page = rate(2, "Too salty.")
        await("edited rating") { page.view?.findViewById<TextView>(R.id.tv_rating_note)?.takeIf { it.text.toString() == "Too salty." } }
        assertEquals(2, page.requireView().findViewById<RatingBar>(R.id.rating_view_user).getCount())
        assertEquals(listOf(sent.id to 2), serverRatings().map { it.id to it.value })
        assertEquals(2, storedRating()!!.value)
    }

    @Test
    fun aReviewWithoutStarsIsRefusedAndNothingIsStored() {
        var page = openLowTide()
        page.requireView().findViewById<View>(R.id.bt_send_rating).performClick()
        page = rate(0, "No stars, just words.")
        idle(4)
        assertTrue(serverRatings().isEmpty())
        assertEquals(null, storedRating())
        assertTrue(page.requireView().findViewById<View>(R.id.bt_send_rating).isShown)
    }
}
