package rating

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import app.error.LoginRequired
import app.release2.ReleaseCategory
import app.result.Result
import app.useractions.UserActionsRemoteDataSource
import com.whinc.widget.ratingbar.RatingBar
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.*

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
    fun stop() { closeApp(); backend.stop() }

    /** Logs in and opens "Low Tide" (r1) from the Search tab; gives its page once shown. */
    private fun openLowTide(): Fragment {
        activity = startLoggedIn()
        return activity.openFromSearch("tide", "Low Tide")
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

    /** A rating goes on the user's base change id, as the release repository sends its changes, and the id answered is kept; a guest is refused first; My Books counts it as reviewed. */
    @Test
    fun aRatingKeepsTheChangeIdTheServerAnswers() = runBlocking {
        val releases = component.releaseApiProvider.get()
        assertTrue((releases.addRating(3, "Fine.", "r1") as Result.Error).error is LoginRequired)
        component.authInteractorProvider.get().login("ada@example.org", "secret1")

        assertTrue(releases.addRating(3, "Fine.", "r1") is Result.Success)
        val onServer = UserActionsRemoteDataSource(component.callHandlerProvider.get(), component.apiClientProvider.get()).fetchBaseChangeId("u1")
        assertEquals((onServer as Result.Success).data, component.beatReleaseRepositoryProvider.get().librarySyncRepository.getBaseChangeId("u1"))
        // My Books' reviewed section counts the rated release once its lists are fetched.
        val books = mybooks2.MyBooksInteractor(component.sessionTokenProvider.get(), component.beatReleaseRepositoryProvider.get())
        mybooks2.FetchReleasesCoroutine(books, arrayOf(ReleaseCategory.Reviewed), this).run()
        assertEquals(1, books.observeCount(ReleaseCategory.Reviewed).first())
    }
}
