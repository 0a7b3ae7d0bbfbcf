/*
 * Drives release details end to end on a launched activity: searching, opening Low Tide, and
 * checking its title, format tabs, series, bookmarks and contents. It also covers the sample, the
 * list toggles, purchases and progress. Data made on another device is first posted to the
 * StubBackend through a separately logged-in client, so the page must fetch it on opening. Results
 * are checked three ways: in the page's views, in the player engine's current item and state, and
 * on the backend through the app's API client.
 */
package release.details

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.StandInClient
import app.di3.AppComponent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import release.purchase.ReleasePurchaseDialog
import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import app.playback.ReleasePlaybackItem
import no.rensavo.data.playback.addRawAudioDecoder
import player.engine.EngineState
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.*

/**
 * Release details as a user reaches them: launched from the launcher intent against the stand-in
 * backend, logged in, a release found in the Search tab and opened.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseDetailsFlowTest {
    // A new StubBackend on port 8080 starts with each test instance; stop shuts it down after the
    // app is closed.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // Set by openLowTide or, in the guest test, by launchApp before any helper reads it.
    private lateinit var activity: FragmentActivity

    @After
    fun stop() {
        closeApp()
        backend.stop()
    }

    /** Logs in as the stand-in's user and opens "Low Tide" from the Search tab; gives its page. */
    private fun openLowTide(): Fragment {
        activity = startLoggedIn()
        return activity.openFromSearch("tide", "Low Tide")
    }

    @Test
    fun aReleaseFoundInSearchOpensWithItsTitle() {
        val page = openLowTide()
        // Waits for non-empty title text, so the assertion below runs only once the release's
        // title has arrived.
        await("title") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Low Tide", page.requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
        // The format tabs: the e-book tab opens the e-book edition's page.
        val tabs = await("tabs") { activity.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }
        // Index 1 is the e-book tab; its page is found by the tag r3, the e-book's release id.
        tabs.getTabAt(1)!!.select()
        await("e-book page") { page.parentFragmentManager.findFragmentByTag("r3")?.takeIf { it.isVisible } }
        // Back leaves the details for the search results.
        activity.onBackPressedDispatcher.onBackPressed()
        // The details count as closed only once the fragment is gone; true.takeIf turns that
        // condition into the non-null value await expects.
        await("details closed") { true.takeIf { activity.supportFragmentManager.find("ReleaseDetailsFragment") == null } }
        await("search again") { activity.supportFragmentManager.find("SearchFragment") }
    }

    @Test
    fun theSeriesSectionListsTheSeriesReleasesInOrder() {
        val page = openLowTide()
        val sections = await("sections") { page.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The series section is picked from the attached section views by its title.
        val section = await("series section") {
            (0 until sections.childCount).map(sections::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == "The Coast" }
        }
        // Waiting for exactly two rows means the nested list has bound both of the series'
        // releases before their order is checked.
        val rows = await("series releases") { section.findViewById<RecyclerView>(R.id.recycler_view).takeIf { it.childCount == 2 } }
        assertEquals(listOf("Low Tide", "High Water"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
    }

    @Test
    fun theBookmarksRowListsTheReleasesBookmarksAndEditDeletesOne() {
        // The bookmark is posted before the page opens, so the page must get it from the backend
        // when it loads, not from anything the app sent.
        runBlocking {
            val standIn = StandInClient(backend.baseUrl).apply { login() }
            val bookmark = "{\"entity_type\":\"track\",\"entity_id\":\"t2\",\"note\":\"The storm\",\"position_type\":\"audio\",\"position\":60}"
            standIn.client.newCall(Request.Builder().url(backend.baseUrl + "bookmarks")
                .post(bookmark.toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
        val page = openLowTide()
        await("bookmarks row") { page.view?.findViewById<View>(R.id.layout_bookmarks) }.performClick()
        val list = await("bookmarks") { activity.supportFragmentManager.find("BookmarksFragment") }.requireView()
        val rows = list.findViewById<RecyclerView>(R.id.rv_bookmarks)
        val row = await("bookmark row") { rows.getChildAt(0) }
        assertEquals("The storm", row.findViewById<TextView>(R.id.tv_bookmark_note).text.toString())
        // The title uses the singular form for a count of one.
        assertEquals("1 bookmark", list.findViewById<TextView>(R.id.tv_bookmarks_title).text.toString())
        // The toolbar with the id iv_bookmarks_back carries the release's title.
        assertEquals("Low Tide", list.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.iv_bookmarks_back).title.toString())
        // Edit shows the row's delete button; deleting empties the list and shows the placeholder.
        list.findViewById<View>(R.id.cb_bookmarks_edit).performClick()
        // Delete buttons show only in edit mode; the first one shown is clicked, which here
        // belongs to the only bookmark.
        await("delete button") {
            (0 until rows.childCount).map(rows::getChildAt).firstNotNullOfOrNull { it.findViewById<View>(R.id.ib_bookmark_delete).takeIf { b -> b.isShown } }
        }.performClick()
        await("placeholder") { list.findViewById<View>(R.id.placeholder_bookmarks).takeIf { it.isShown } }
        // With the list emptied, the RecyclerView is hidden and the placeholder shows instead.
        assertFalse(rows.isShown)
    }

    /** Posts [body] to the stand-in's [path] as the stand-in's user, as another device would. */
    private fun postElsewhere(path: String, body: String) = runBlocking {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + path)
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    @Test
    fun theUsersRatingAndBookmarksMadeElsewhereShowOnOpening() {
        // Both posts land before the app starts, so only the fetch on opening can bring them to
        // the page.
        postElsewhere("ratings", "{\"entity_type\":\"release\",\"entity_id\":\"r1\",\"value\":4,\"note\":\"Made on the web\"}")
        postElsewhere("bookmarks", "{\"entity_type\":\"track\",\"entity_id\":\"t2\",\"note\":\"Here\",\"position_type\":\"audio\",\"position\":60}")
        val page = openLowTide()
        // FetchUserRelatedDataJob's user rating and bookmark fetches store them; the page reads them back.
        await("own rating") { page.view?.findViewById<TextView>(R.id.tv_rating_note)?.takeIf { it.isShown && it.text.toString() == "Made on the web" } }
        await("bookmark count") { page.view?.findViewById<TextView>(R.id.tv_bookmarks_count)?.takeIf { it.text.toString() == "Bookmarks (1)" } }
        // Their loading flags are down once they are done, so the page's loading indicator is hidden.
        await("loading done") { page.view?.findViewById<View>(R.id.pb_loading)?.takeIf { !it.isShown } }
    }

    @Test
    fun theContentsListTheChaptersMarkTheActiveOneAndATapPlaysFromIt() {
        addRawAudioDecoder()
        val page = openLowTide()
        await("contents") { page.view?.findViewById<View>(R.id.tv_toc)?.takeIf { it.isShown } }.performClick()
        val toc = await("contents screen") { activity.supportFragmentManager.find("ReleaseTocFragment") }.requireView()
        val rows = toc.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both chapter rows before reading their titles by index.
        await("chapters") { rows.takeIf { it.childCount == 2 } }
        assertEquals(listOf("One", "Two"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        assertFalse(rows.getChildAt(1).isActivated)
        // Chapter Two starts where the second track (t2) starts: the engine gets t2 from its start,
        // and the row is marked as the chapter playing.
        val engine = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).playerEngineProvider.get()
        rows.getChildAt(1).performClick()
        // The engine's current item is matched by its TrackItem tag; an item with another tag type
        // gives null, and the wait continues.
        await("t2") { (engine.currentItem()?.tag as? playback.ReleasePlaybackActionHandler.TrackItem)?.takeIf { it.itemId == "t2" } }
        await("active chapter") { rows.getChildAt(1).takeIf { it.isActivated } }
        assertFalse(rows.getChildAt(0).isActivated)
    }

    @Test
    fun theSampleButtonPlaysTheReleasesPreview() {
        addRawAudioDecoder()
        val page = openLowTide()
        // Waits for the button to be shown, not just present in the layout.
        val sample = await("sample button") { page.view?.findViewById<View>(R.id.bt_play_release_preview)?.takeIf { it.isShown } }
        val engine = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).playerEngineProvider.get()
        sample.performClick()
        // The engine gets the preview stream (streams/previews/r1) tagged as the release's preview,
        // and plays it (buffering between its reads, or already through: Robolectric's audio sink takes sound at once).
        assertEquals("r1", await("preview") { (engine.currentItem()?.tag as? ReleasePlaybackItem) }.id)
        await("preview playing") { true.takeIf { engine.state in setOf(EngineState.PLAYING, EngineState.PLAYING_BUFFERING, EngineState.ENDED) } }
    }

    // A getter, so each use resolves the API client from the component again.
    private val api get() = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).apiClientProvider.get()

    /** The release ids the stand-in keeps in the user's list [alias]. */
    private fun serverList(alias: String) = runBlocking {
        (if (alias == "favourites") api.listUserFavouriteReleases("u1", "releases=0-99", "")
        else api.listGroupReleases(alias, "releases=0-99", "", "")).body()!!.releases.map { it.id }
    }

    /** Clicks the toggle [id] and waits until it shows [on]. */
    private fun toggle(page: Fragment, id: Int, on: Boolean) {
        // Idles first so earlier clicks and loads settle. The wait then checks the button's
        // activated state, which is how the page shows the toggle.
        idle(4)
        page.requireView().findViewById<View>(id).performClick()
        await("toggle") { page.requireView().findViewById<View>(id).takeIf { it.isActivated == on } }
    }

    @Test
    fun wishlistFavouriteAndFinishedToggleOnThePageAndOnTheServer() {
        val page = openLowTide()
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        toggle(page, R.id.bt_action_wishlist, true)
        toggle(page, R.id.bt_action_favorite, true)
        toggle(page, R.id.bt_action_finish, true)
        // Each of the three lists on the backend then holds only r1.
        assertEquals(listOf("r1"), serverList("wishlist"))
        assertEquals(listOf("r1"), serverList("favourites"))
        assertEquals(listOf("r1"), serverList("finished"))
        // Finished is left on; only wishlist and favourite are switched back, and their lists are
        // checked empty.
        toggle(page, R.id.bt_action_wishlist, false)
        toggle(page, R.id.bt_action_favorite, false)
        assertEquals(emptyList<String>(), serverList("wishlist"))
        assertEquals(emptyList<String>(), serverList("favourites"))
    }

    @Test
    fun aGuestMarkingAReleaseFinishedIsAskedToLogIn() {
        // Committed synchronously before launch, and the login screen is then expected instead of
        // onboarding.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        activity = launchApp()
        await("login") { activity.supportFragmentManager.find("LoginFragment") }
        idle(4)
        // The click goes to the first child of the guest button's layout.
        activity.findViewById<android.view.ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()
        await("home") { activity.supportFragmentManager.find("HomeFragment") }
        val page = activity.openFromSearch("tide", "Low Tide")
        idle(4)
        page.requireView().findViewById<View>(R.id.bt_action_finish).performClick()
        // The login prompt is found by its message text among all fragments, whatever its tag.
        await("login dialog") {
            fragments(activity.supportFragmentManager).firstNotNullOfOrNull { it.view?.withText(app.getString(R.string.dialog_please_login_message)) }
        }
        // A guest's tap leaves the finish toggle off.
        assertFalse(page.requireView().findViewById<View>(R.id.bt_action_finish).isActivated)
    }

    @Test
    fun playOnAMeteredNetworkAsksFirstThenLiftsTheWifiOnlyRuleAndPlaysTheRelease() {
        addRawAudioDecoder()
        val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        val settings = component.settingsInteractorProvider.get()
        // Turning the Wi-Fi-only rule on is what makes the play button ask first.
        settings.streamOnWifi.set(true)
        val page = openLowTide()
        idle(4)
        // Robolectric's network is a mobile one, so metered.
        page.requireView().findViewById<View>(R.id.bt_release_action).performClick()
        val dialog = await("Wi-Fi only dialog") {
            // Only a resumed fragment showing the dialog's message counts, so a dialog that is
            // still being added is not clicked.
            fragments(activity.supportFragmentManager).firstOrNull { it.isResumed && it.view?.withText(app.getString(R.string.dialog_switch_off_stream_only_on_wifi)) != null }
        }
        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        val engine = component.playerEngineProvider.get()
        await("release playing") { (engine.currentItem()?.tag as? playback.ReleasePlaybackActionHandler.TrackItem)?.takeIf { it.releaseId == "r1" } }
        // Confirming the dialog turned the Wi-Fi-only setting off, as read from its flow.
        assertFalse(runBlocking { settings.streamOnWifi.flow.first() })
    }

    @Test
    fun playingTheReleaseShowsItsProgressOnThePage() {
        addRawAudioDecoder()
        val settings = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent).settingsInteractorProvider.get()
        // Off here, so playing starts without the metered-network dialog.
        settings.streamOnWifi.set(false)
        val page = openLowTide()
        idle(4)
        val container = page.requireView().findViewById<View>(R.id.release_progress_container)
        val bar = page.requireView().findViewById<android.widget.ProgressBar>(R.id.progress_bar)
        val text = page.requireView().findViewById<TextView>(R.id.progress_text)
        // The container stays hidden until something plays.
        assertEquals(View.GONE, container.visibility)
        page.requireView().findViewById<View>(R.id.bt_release_action).performClick()
        // The player's position and duration show as a bar and as "position / duration".
        await("progress") { container.takeIf { it.visibility == View.VISIBLE } }
        // A positive max means the bar received a duration, and the text joins position and
        // duration with a slash.
        assertTrue(bar.max > 0)
        assertTrue(text.text.contains(" / "))
    }

    // single() fails the test unless the user has exactly one balance.
    private fun balance() = runBlocking { api.getUserBalances("u1").body()!!.balances.single().amount }

    /** Opens the price dialog from the page's Buy (shown: the stand-in marks r1 purchasable) and proceeds; gives the dialog. */
    private fun buy(page: Fragment): Fragment {
        idle(4)
        await("Buy") { page.requireView().findViewById<View>(R.id.tv_purchase).takeIf { it.isShown } }.performClick()
        // The dialog is added to the manager of the page's parent fragment, so it is looked up
        // there by its TAG and must be resumed before its button is clicked.
        val dialog = await("price dialog") { page.requireParentFragment().parentFragmentManager.findFragmentByTag(ReleasePurchaseDialog.TAG)?.takeIf { it.isResumed } }
        // The proceed click goes to the first child of the btn_proceed layout.
        dialog.requireView().findViewById<android.view.ViewGroup>(R.id.btn_proceed).getChildAt(0).performClick()
        return dialog
    }

    @Test
    fun aPurchaseChargesTheBalanceAndTheReleaseIsNoLongerOffered() {
        val page = openLowTide()
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        // The purchase takes 1 from the balance: 3 before it, 2 after.
        assertEquals(3, balance())
        val dialog = buy(page)
        // The purchase counts as done once the dialog has been removed.
        await<Fragment>("purchased") { dialog.takeIf { !it.isAdded } }
        assertEquals(2, balance())
        assertTrue(serverList("purchased").contains("r1"))
        // Bought, it is no longer offered: the open page drops its Buy, and its page opened again shows none.
        await("no Buy") { page.requireView().findViewById<View>(R.id.tv_purchase).takeIf { !it.isShown } }
        val again = activity.openFromSearch("tide", "Low Tide").also { idle(4) }
        assertFalse(again.requireView().findViewById<View>(R.id.tv_purchase).isShown)
    }

    @Test
    fun aPurchaseBeyondTheBalanceShowsInsufficientFunds() {
        // The balance (3) spent elsewhere, on High Water (2) and the e-book (1).
        listOf("r2", "r3").forEach { postElsewhere("charges", "{\"reason\":\"purchase\",\"entity_type\":\"release\",\"entity_id\":\"$it\"}") }
        val page = openLowTide()
        await("release") { page.view?.findViewById<TextView>(R.id.tv_release_title)?.takeIf { it.text.isNotEmpty() } }
        assertEquals(0, balance())
        buy(page)
        val manager = page.requireParentFragment().parentFragmentManager
        // The refusal shows as a dialog tagged insufficient_funds_dialog, in the same manager as
        // the price dialog.
        await("insufficient funds") { manager.findFragmentByTag("insufficient_funds_dialog") }
        // Nothing is charged, and no purchase dialog stays added.
        assertEquals(0, balance())
        assertFalse(manager.fragments.any { it is ReleasePurchaseDialog && it.isAdded })
    }
}
