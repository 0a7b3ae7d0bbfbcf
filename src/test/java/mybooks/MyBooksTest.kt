/*
 * Drives the app under Robolectric against a StubBackend on port 8080. Each test logs in and
 * builds server state, either through the UI by buying, finishing, playing, downloading and
 * rating, or through a separately logged-in API client. It then opens the My Books tab and checks
 * the section counts, the credit balance and the lists each section opens. Blocks given to await
 * return null to mean not yet. The app's WorkManager is attached per instance and dropped after
 * each test, together with the app and the backend.
 */
package mybooks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.api.StandInClient
import app.downloads.dropAppWorkManager
import app.downloads.useAppWorkManager
import app.di3.AppComponent
import app.media.model.DownloadStatus
import android.view.ViewGroup
import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.presentation.common.view.DownloadView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.common.model.dto.ChargeBodyDto
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import release.purchase.ReleasePurchaseDialog
import testsupport.*

/** My Books in the configured sectioned style, as a user reaches it from the launcher against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyBooksTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // A getter, so each use reads the component of the current application rather than one
    // captured at construction.
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private lateinit var activity: FragmentActivity

    init {
        // A play reports through WorkManager: on this test's application, dropped afterwards.
        useAppWorkManager(app as no.rensavo.BeatApplication)
    }

    @After
    fun stop() { closeApp(); dropAppWorkManager(); backend.stop() }

    // Reads a group list straight from the server through the app's own ApiClient and returns the
    // release ids, so await can poll until a UI action has reached the server.
    private fun serverList(alias: String) = runBlocking {
        component.apiClientProvider.get().listGroupReleases(alias, "releases=0-99", "", "").body()!!.releases.map { it.id }
    }

    /** Opens the My Books tab; gives its screen. */
    private fun openMyBooks(): Fragment {
        // Selecting the navigation item switches tabs as a tap would, and the sectioned fragment
        // is then awaited until the fragment manager holds it.
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        return await("my books") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }
    }

    /** The section row titled [title], scrolled into view. */
    private fun section(books: Fragment, title: Int): View {
        val list = books.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Each poll looks for a bound row showing the title. When there is none, it scrolls down
        // by 100 pixels, or back to the top once the end is reached, so a later poll sees other
        // rows.
        return await("section") {
            (0 until list.childCount).map(list::getChildAt).firstOrNull { it.withText(app.getString(title)) != null }
                ?: null.also { if (list.canScrollVertically(1)) list.scrollBy(0, 100) else list.scrollToPosition(0) }
        }
    }

    // The section row's count as displayed text, for example "1".
    private fun count(books: Fragment, title: Int) = section(books, title).findViewById<TextView>(R.id.tv_section_count).text.toString()

    @Test
    fun aReleasePlayedOneBoughtOneFinishedAndAServerFavouriteShowInMyBooks() {
        // Both are set before startLoggedIn, so the app starts with them.
        addRawAudioDecoder()
        component.settingsInteractorProvider.get().streamOnWifi.set(false)
        activity = startLoggedIn()
        val tide = activity.openFromSearch("tide", "Low Tide")
        idle(4)
        // The Buy button is clicked only once it is shown. The dialog is looked up by its tag in
        // the parent's parent fragment manager and is taken only once it is resumed, so the click
        // lands on a live view.
        await("Buy") { tide.requireView().findViewById<View>(R.id.tv_purchase).takeIf { it.isShown } }.performClick()
        val dialog = await("price dialog") { tide.requireParentFragment().parentFragmentManager.findFragmentByTag(ReleasePurchaseDialog.TAG)?.takeIf { it.isResumed } }
        dialog.requireView().findViewById<android.view.ViewGroup>(R.id.btn_proceed).getChildAt(0).performClick()
        // Each UI action is confirmed on the server before the next one, so the later My Books
        // counts reflect all of them.
        await("bought") { serverList("purchased").takeIf { "r1" in it } }
        idle(4)
        tide.requireView().findViewById<View>(R.id.bt_action_finish).performClick()
        await("finished") { serverList("finished").takeIf { "r1" in it } }
        val water = activity.openFromSearch("water", "High Water")
        idle(4)
        water.requireView().findViewById<View>(R.id.bt_release_action).performClick()
        // The player's progress reaches the stand-in, which puts the release on the user's played list.
        await("played") { serverList("played").takeIf { it.firstOrNull() == "r2" } }
        // Another device makes Low Tide a favourite.
        onWorker { StandInClient(backend.baseUrl).run { login(); retrofit.create(ApiClient::class.java).updateRelease("r1", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z") } }

        val books = openMyBooks()
        // The recent row: the release played, with its title and its cover.
        val recent = await("recent") { books.view?.withText("High Water")?.parent as? View }
        // The cover counts as loaded once the ImageView has a drawable.
        await("cover") { recent.findViewById<ImageView>(R.id.iv_release)?.drawable }
        assertEquals("2", books.requireView().findViewById<TextView>(R.id.credits).text.toString())
        // Counts are awaited rather than asserted, since each section fills in only after its list
        // is loaded.
        await("favourite") { count(books, R.string.my_books_section_favorites).takeIf { it == "1" } }
        await("finished") { count(books, R.string.my_books_section_finished).takeIf { it == "1" } }
        await("purchased") { count(books, R.string.my_books_section_purchased).takeIf { it == "1" } }
    }

    @Test
    fun favouritesFinishedAndPurchasedOpenFromMyBooksBesideTheCreditBalance() {
        // Made on another device: High Water a favourite, Low Tide finished and bought.
        onWorker { StandInClient(backend.baseUrl).run { login(); retrofit.create(ApiClient::class.java).run {
            // Three server changes are made before the app starts (a favourite, a finished flag
            // and a purchase charge), so My Books loads with them already in place.
            updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
            patchRelease("r1", true, 0, OffsetDateTime.now())
            createCharge(ChargeBodyDto("purchase", "release", "r1", 0, "app"))
        } } }
        activity = startLoggedIn()
        val books = openMyBooks()
        // The balance is awaited until it is shown and reads 2.
        await("balance") { books.requireView().findViewById<TextView>(R.id.credits).takeIf { it.isShown && it.text.toString() == "2" } }
        for ((title, release) in listOf(R.string.my_books_section_favorites to "High Water", R.string.my_books_section_finished to "Low Tide",
            R.string.my_books_section_purchased to "Low Tide")) {
            // Lets the screen settle between rounds before the next section row is clicked.
            idle(2)
            section(books, title).performClick()
            // The opened list is any visible fragment other than My Books that shows the expected
            // title; going back returns to My Books for the next pair.
            await("list") { fragments(activity.supportFragmentManager).firstOrNull { it.isVisible && it !== books && it.view?.withText(release) != null } }
            activity.onBackPressedDispatcher.onBackPressed()
            await("back") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }
        }
    }

    @Test
    fun anEmptyBorrowedPurchasedAndFavouritesShowTheirEmptyTextAndNoEdit() {
        activity = startLoggedIn()
        val books = openMyBooks()
        // Each section is paired with the placeholder text its empty list shows; favourites have a
        // text of their own.
        for ((title, empty) in listOf(R.string.my_books_section_borrowed to R.string.release_group_placeholder_other,
            R.string.my_books_section_purchased to R.string.release_group_placeholder_other, R.string.my_books_section_favorites to R.string.collection_favorites_empty_title)) {
            idle(2)
            section(books, title).performClick()
            val list = await("empty text") { fragments(activity.supportFragmentManager).firstOrNull { it.isVisible && it !== books && it.view?.withText(app.getString(empty))?.isShown == true } }
            // No mode_select text may be shown on an empty list.
            assertNull(list.view?.withText(app.getString(R.string.mode_select))?.takeIf { it.isShown })
            activity.onBackPressedDispatcher.onBackPressed()
            await("back") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }
        }
    }

    @Test
    fun downloadedAndReviewedOpenTheReleasesTheirCountsCount() {
        // Set before the app starts, so the download below runs on the validated mobile network.
        mobileNetwork(validated = true)
        component.settingsInteractorProvider.get().downloadOnWifi.set(false)
        activity = startLoggedIn()
        val tide = activity.openFromSearch("tide", "Low Tide") as release.details.ReleaseDetailsFragment2
        // The download control is used only after the release reports offline access.
        await("offline access") { tide.viewModel.bundleLiveData.value?.release?.hasOfflineAccess?.takeIf { it } }
        idle(4)
        val download = tide.requireView().findViewById<DownloadView>(R.id.download_view)
        download.performClick()
        // Waits with its own bound until the view's status is COMPLETED.
        await("downloaded", 750) { download.takeIf { it.downloadStatus == DownloadStatus.COMPLETED } }
        val water = activity.openFromSearch("water", "High Water")
        idle(4)
        water.requireView().findViewById<View>(R.id.bt_send_rating).performClick()
        val rating = await("rating screen") { activity.supportFragmentManager.find("RatingFragment") }.requireView()
        // The rating of 4 is set directly on the bar and submitted through the button group's
        // first child; the rating screen closing confirms it.
        rating.findViewById<RatingBar>(R.id.rating_bar).setCount(4)
        rating.findViewById<ViewGroup>(R.id.button).getChildAt(0).performClick()
        await("rated") { true.takeIf { activity.supportFragmentManager.find("RatingFragment") == null } }

        val books = openMyBooks()
        for ((title, release) in listOf(R.string.my_books_section_downloaded to "Low Tide", R.string.my_books_section_reviewed to "High Water")) {
            // Each count is awaited at 1 before its row opens a list that must show the downloaded
            // or rated release.
            await("count") { count(books, title).takeIf { it == "1" } }
            section(books, title).performClick()
            await("list") { fragments(activity.supportFragmentManager).firstOrNull { it.isVisible && it !== books && it.view?.withText(release) != null } }
            activity.onBackPressedDispatcher.onBackPressed()
            await("back") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }
        }
    }
}
