package app.hilt.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.*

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
    fun stop() { closeApp(); backend.stop() }

    /** Logs in and opens "High Water" (r2, rated by two other profiles in data.json) from Search. */
    private fun openHighWater(): Fragment {
        activity = startLoggedIn()
        return activity.openFromSearch("water", "High Water")
    }

    @Test
    fun theRatingLineOfTheDetailsOpensTheReleasesRatings() {
        val page = openHighWater()
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        // The line of the release's average rating ("4.0 (2)") opens its ratings.
        await("average rating") { page.requireView().findViewById<TextView>(R.id.tv_rating).takeIf { it.text.toString() == "4.0 (2)" } }.performClick()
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
