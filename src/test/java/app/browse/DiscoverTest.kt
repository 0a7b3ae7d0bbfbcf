/*
 * Runs the app in Robolectric against a StubBackend on a fixed port. Most tests log in through the
 * Hilt component's auth interactor, launch the activity, tap through Browse, Search and the
 * release, artist, series and group pages, and check the visible text. Data arrives on background
 * threads, so most checks go through waitFor, which alternates idling the main looper with real
 * sleeps until a lookup returns non-null. texts, allTexts and imageModels walk the visible view
 * tree to build what is compared. A few tests skip the UI and call repositories, the screen
 * navigator or a view directly.
 */
package app.browse

import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.actor.ActorFragment
import app.di3.AppComponent
import app.intent.RequestFactory
import app.releases.EntityFragment
import app.releases.EntityType
import app.releases2.SeriesDetailsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.presentation.common.view.ActorsSectionHeaderView
import no.rensavo.presentation.common.view.BeatSearchView
import no.rensavo.presentation.common.view.RatingView
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import release.details.ReleaseDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * Browse, Search and the pages they open, as a signed-in user meets them at a cold start: the
 * stand-in backend's data (on 8080, where res/values/api.xml points) through the app's own wiring.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    // JUnit builds a new instance for each test method, so each test starts its own backend here
    // and stops it in stop.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // Hilt's generated application component, cast to AppComponent so tests can reach the app's
    // own providers (auth, repositories, database, navigator) instead of building them.
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    // Set by launchSignedIn or by a test itself. waitFor's failure message reads it, so a test
    // that never sets it must not let waitFor time out.
    private lateinit var activity: FragmentActivity

    // Runs after every test, including the ones that never launch the activity. The app is closed
    // first, then the backend is stopped.
    @After
    fun stop() {
        closeApp()
        backend.stop()
    }

    // Logs in by blocking on the interactor before the launch, so the activity starts with a
    // session already stored, as at a cold start of a signed-in user.
    private fun launchSignedIn() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        activity = launchApp()
    }

    /** Runs the main looper (work runs on IO threads too) until [found] gives a value. */
    private fun <T : Any> waitFor(what: String, found: () -> T?): T {
        // At most 250 rounds. Each round advances the looper clock by 20 ms and sleeps 20 ms of
        // real time, giving about 5 s of real sleep before failing.
        repeat(250) {
            // idleFor runs every main-looper task due within the next 20 ms of Robolectric's
            // clock, so delayed posts also get a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // This return leaves waitFor itself, because repeat is inline. The lookup runs after
            // idling, so the first check already sees work queued before the call.
            found()?.let { return it }
            Thread.sleep(20)
        }
        // On a timeout, every visible text on screen is listed to show which screen was actually
        // up.
        throw AssertionError("$what not shown; shown: ${allTexts(activity.window.decorView)}")
    }

    /** The shown texts of the views with [id] under [root], in order. */
    private fun texts(id: Int, root: View = activity.window.decorView): List<String> = when {
        // isShown is false when the view or any ancestor is not visible, so hidden screens and
        // gone subtrees add nothing to the result.
        !root.isShown -> emptyList()
        // A matching TextView is a leaf here, and its text is taken as shown. EditText and Button
        // are TextViews too, so they are included.
        root is TextView && root.id == id -> listOf(root.text.toString())
        // Depth-first in child order, so the list follows the layout order of the matching views.
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(id, root.getChildAt(it)) }
        else -> emptyList()
    }

    // Same walk as texts, but without the id filter. It gives every visible text and is used for
    // failure messages and whole-screen checks.
    private fun allTexts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { allTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the views with [id] show [expected]. */
    private fun assertShown(expected: List<String>, id: Int) =
        assertEquals(expected, waitFor("$expected") { texts(id).takeIf { it == expected } } )

    // Only rows currently attached to the RecyclerView are scanned, so a row that is not laid out
    // is never found. A row matches when its views with id show exactly the one given text.
    private fun rowWithText(list: RecyclerView, id: Int, text: String): View = waitFor(text) {
        (0 until list.childCount).map(list::getChildAt).firstOrNull { row -> texts(id, row) == listOf(text) }
    }

    // Selects the Search tab, waits for its search view to exist, then sets the query. The results
    // list is looked up straight away, because it belongs to the same search screen.
    private fun search(query: String): RecyclerView {
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
        waitFor("search") { activity.findViewById<BeatSearchView>(R.id.search_view) }.query = query
        return activity.findViewById(R.id.results_recycler)
    }

    // Position 0 of Browse's list exists only once the home layout has loaded. Several tests call
    // this just to wait for Home before navigating elsewhere.
    private fun firstSection(): View = waitFor("a section") {
        activity.findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(0)?.itemView
    }

    @Test
    fun browseShowsTheSectionsOfTheHomeLayoutWithPlaceholderCovers() {
        launchSignedIn()
        val first = firstSection()

        // Exactly two sections in the home layout the backend serves.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals("Top", first.findViewById<TextView>(R.id.tv_section_title).text.toString())
        val banner = waitFor("a banner") { first.findViewById<RecyclerView>(R.id.rv_section_items).findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("Read the coast", banner.findViewById<TextView>(R.id.info).text.toString())
        // The banner's image loads from the stand-in, which serves a plain placeholder image.
        val cover = banner.findViewById<ImageView>(R.id.iv_cover)
        // Glide keeps its request on the view under this tag, and isComplete turns true only when
        // the load has succeeded, so a failed image load times out here.
        waitFor("the banner's image") { (cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.takeIf { it.isComplete } }
    }

    @Test
    fun aBannerOpensTheReleasesOfItsReleaseGroup() {
        launchSignedIn()
        // The first banner of the first section is clicked as soon as its view holder exists.
        waitFor("a banner") { firstSection().findViewById<RecyclerView>(R.id.rv_section_items).findViewHolderForAdapterPosition(0)?.itemView }
            .performClick()

        // Both releases of the group are listed, High Water before Low Tide.
        assertShown(listOf("High Water", "Low Tide"), R.id.title)
        // Read at once, because assertShown above has already waited for the list; Part 2 comes
        // first, matching the titles.
        assertEquals(listOf("Part 2", "Part 1"), texts(R.id.release_number))
    }

    @Test
    fun aBannerOpensItsWebPageWhoseIsbnLinkOpensTheRelease() {
        launchSignedIn()
        val banners = firstSection().findViewById<RecyclerView>(R.id.rv_section_items)
        // The banners list may not have laid out its second item, so it is scrolled into view
        // before its holder is looked up.
        banners.scrollToPosition(1)
        waitFor("the web page's banner") { banners.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        // Address the web page banner is expected to load, built from the backend's base URL.
        val url = backend.baseUrl + "pages/coast"
        val web = waitFor("the web page") { activity.supportFragmentManager.find("WebViewFragment")?.view?.findViewById<WebView>(R.id.web_view) }
        // Robolectric's WebView shadow records the last URL passed to it.
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // Robolectric's web view fetches nothing: the page's link, as the stand-in serves it, goes to
        // the app's web view client as a tap on it would.
        val link = URL(URL(url), Regex("href=\"([^\"]+)\"").find(URL(url).readText())!!.groupValues[1])
        // A hand-built request describing a user tap on a main-frame GET link.
        val tap = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link.toString())
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // True means the app's client took over the link rather than letting the WebView load it;
        // the release page then opens.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tap))
        assertShown(listOf("Low Tide"), R.id.tv_release_title)
    }

    @Test
    fun aSectionTitleOpensItsBannerGroup() {
        launchSignedIn()
        // Clicking the section's title, not a banner, opens the banner group page listing all of
        // the section's banners.
        firstSection().findViewById<TextView>(R.id.tv_section_title).performClick()

        assertShown(listOf("Read the coast", "The coast on the web"), R.id.tv_title)
        // Read without waiting, because the titles above have already shown; the subtitles come in
        // the same order.
        assertEquals(listOf("Two books", "A page about the books"), texts(R.id.tv_subtitle))
    }

    @Test
    fun aBannerOfTheBannerGroupOpensItsPageOnTopAndBackReturns() {
        launchSignedIn()
        firstSection().findViewById<TextView>(R.id.tv_section_title).performClick()
        // First row of the banner group fragment's list, found by its tag, is clicked once it
        // exists.
        waitFor("the banner") { activity.supportFragmentManager.find("NorleRelFragment")?.view?.findViewById<RecyclerView>(R.id.recycler)?.getChildAt(0) }
            .performClick()

        // The release group page shows over the banner group, not in Home's tab under it.
        waitFor("the group page") { allTexts(activity.window.decorView).takeIf { it.containsAll(listOf("New", "High Water")) && "Read the coast" !in it } }
        // Back should close only the group page and leave the banner group showing.
        activity.onBackPressedDispatcher.onBackPressed()
        assertShown(listOf("Read the coast", "The coast on the web"), R.id.tv_title)
    }

    @Test
    fun anArtistFoundBySearchOpensTheArtistPage() {
        launchSignedIn()
        // Waits for Home first, so the bottom navigation is ready before the tab switch.
        firstSection()
        val results = search("nordli")
        rowWithText(results, R.id.tv_result_title, "Kari Nordli").performClick()

        assertShown(listOf("Kari Nordli"), R.id.tv_actor_name)
        // The bio is fetched on its own, after the artist.
        assertShown(listOf("Kari Nordli was born in Bodø."), R.id.tv_bio)
        // The artist's image ("w200" from the stand-in) reaches the loader's request by its width
        // (the artist may first show from its stored row, before its images are stored).
        val avatar = activity.findViewById<View>(R.id.cover_actor).findViewById<ImageView>(R.id.iv_cover)
        // The request's text includes the model's width-to-URL map; waiting on it survives a first
        // bind made without images.
        waitFor("the artist's image request") {
            avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()
                ?.takeIf { "ImageModel(urls={200=${backend.baseUrl}img/ar1.jpg})" in it }
        }
        // The filter offers the types of the artist's releases.
        waitFor("the release filters") { allTexts(activity.findViewById(R.id.release_filter_view)).takeIf { it == listOf("All", "Audiobooks", "E-books") } }

        // Back on the search, a query with no match empties the lists once it has run.
        activity.onBackPressedDispatcher.onBackPressed()
        // The search tab is selected again and the field gets a query with no matches.
        search("zzz")
        // Both conditions are required. An empty list alone could be the moment before the query
        // runs, so the progress indicator must also be hidden.
        waitFor("no results") { texts(R.id.tv_result_title).takeIf { it.isEmpty() && !activity.findViewById<View>(R.id.progress_indicator).isShown } }
    }

    /** Search's lists share their rows: the artist's row, reused for the release the next query finds, opens that release. */
    @Test
    fun aReleaseFoundByASecondSearchOpensItsPage() {
        // Types into the EditText directly rather than through the search view helper, so the same
        // results list takes both queries.
        launchSignedIn()
        firstSection()
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
        val field = waitFor("search") { activity.findViewById<EditText>(R.id.search_text) }
        val results = activity.findViewById<RecyclerView>(R.id.results_recycler)
        field.setText("kari")
        // Waits for the first query's artist row before typing again, so the second query's rows
        // reuse it.
        rowWithText(results, R.id.tv_result_title, "Kari Nordli")
        field.setText("high")
        rowWithText(results, R.id.tv_result_title, "High Water").performClick()

        // Read without waiting, because the release page helper returns an already loaded page.
        assertEquals("High Water", activity.releasePage().requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
    }

    @Test
    fun theArtistPageShowsTheArtistAndTopReleasesKeptInTheDatabase() {
        launchSignedIn()
        firstSection()
        rowWithText(search("nordli"), R.id.tv_result_title, "Kari Nordli").performClick()

        assertShown(listOf("Kari Nordli"), R.id.tv_actor_name)
        // The sort row and the three top releases.
        waitFor("the top releases") { fragments(activity.supportFragmentManager).filterIsInstance<ActorFragment>().singleOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount?.takeIf { it == 4 } }
        // Each row names the release's type as the format tabs label it, then its date (rows scrolled to in turn).
        val list = fragments(activity.supportFragmentManager).filterIsInstance<ActorFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Each position is scrolled to and idled so its row is laid out. mapNotNull drops the sort
        // row, which has no single subtitle, and any position without a holder.
        val rows = (0..3).mapNotNull { list.scrollToPosition(it); idle(); list.findViewHolderForAdapterPosition(it)?.itemView?.let { row -> texts(R.id.tv_result_subtitle, row).singleOrNull() } }
        // Sorted before comparing, so only the set of rows is checked and not their order on
        // screen.
        assertEquals(listOf("Audiobook · 2021-03-01", "Audiobook · 2022-05-10", "E-book · 2021-03-01"), rows.sorted())
        val db = component.beatDatabaseProvider.get()
        // Re-reads the repository's first emission until the stored actor has a non-empty bio,
        // because the bio is fetched after the actor.
        val stored = waitFor("the stored bio") { runBlocking { component.actorRepositoryProvider.get().observeActor("ar1").first() }?.takeIf { !it.bio?.content.isNullOrEmpty() } }
        assertEquals("Nordli, Kari" to "Kari Nordli was born in Bodø.", stored?.sortName to stored?.bio?.content)
        // The top-release links stored for the artist, read straight from the DAO and sorted by
        // id.
        assertEquals(listOf("r1", "r2", "r3"), runBlocking { db.apiClient().observeActorTopReleases("ar1").first() }.map { it.releaseId }.sorted())
    }

    @Test
    fun seeAllArtistsListsTheMatchingArtistsWithPlaceholders() {
        launchSignedIn()
        firstSection()
        val results = search("per")
        rowWithText(results, R.id.tv_result_title, "Per Vik")
        // Presses the action button of the section whose header reads "Authors and narrators",
        // which opens the full list of matching artists.
        rowWithText(results, R.id.title_text, "Authors and narrators").findViewById<View>(R.id.bt_section_action).performClick()

        val list = waitFor("the artists") { activity.findViewById<RecyclerView>(R.id.recycler_view) }
        val row = rowWithText(list, R.id.tv_result_title, "Per Vik")
        // A non-null drawable shows the row got an image even though the artist has no real one
        // loaded, which is the placeholder.
        assertNotNull(row.findViewById<ImageView>(R.id.iv_result_image).drawable)
    }

    @Test
    fun theSeriesPageShowsTheSeriesAndItsReleasesInOrder() {
        launchSignedIn()
        firstSection()
        // pushSubNav opens the series page without going through Browse or Search.
        component.screenNavigatorProvider.get().pushSubNav(RequestFactory.series("s1"))

        assertShown(listOf("The Coast"), R.id.title)
        assertEquals(listOf("Crime on the northern coast"), texts(R.id.description))
        // Series order puts Low Tide first, the reverse of the release group list.
        assertShown(listOf("Low Tide", "High Water"), R.id.tv_result_title)
    }

    /** The screen on top of the activity's container: Home with its tabs, or a page opened over it. */
    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun aPageOpenedOverHomeOpensItsLinksOverItselfAndItsBackClosesIt() {
        launchSignedIn()
        firstSection()
        val router = component.screenNavigatorProvider.get()
        // As a release page's series "See all" opens it: over Home.
        router.navigateTo(RequestFactory.series("s1"))
        val series = waitFor("the series page") { top() as? SeriesDetailsFragment }
        rowWithText(series.requireView().findViewById(R.id.recycler), R.id.tv_result_title, "Low Tide").performClick()
        waitFor("Low Tide's page over the series page") { top() as? ReleaseDetailsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // Fragment equality is identity, so this checks that back brought back the same series
        // page instance and did not build a new one.
        assertEquals(series, waitFor("the series page again") { top() as? SeriesDetailsFragment })

        router.navigateTo(RequestFactory.actor("ar1"))
        val toolbar = waitFor("the artist page") { (top() as? ActorFragment)?.view?.findViewById<Toolbar>(R.id.toolbar) }
        // The first ImageButton in the toolbar is taken as its up button; pressing it should close
        // only the artist page.
        toolbar.children.first { it is ImageButton }.performClick()
        assertEquals(series, waitFor("the series page, the artist page closed") { top() as? SeriesDetailsFragment })
    }

    @Test
    fun aReleasesSeriesLoadsWithItsReleasesTheirAuthorsAndTheUsersFinishedMarks() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val releases = component.beatReleaseRepositoryProvider.get()
        // Loading r1's data first stores the release, its actors and the series link that the
        // bundle joins on.
        assertTrue(releases.fetchReleaseCompoundData("r1", "u1") is app.result.Result.Success)
        releases.fetchSeriesReleases("u1", "s1", null)
        // Marks r1 as finished for user u1, which should make the first bundle entry's isFinished
        // true.
        releases.markReleaseAsFinished("r1", "u1")
        val series = component.seriesRepositoryProvider.get()
        assertTrue(series.fetchSeries("s1") is app.result.Result.Success)

        // The bundle flow may emit null or a partial bundle first. first waits for one with both
        // releases and fails after 10 s.
        val bundle = kotlinx.coroutines.withTimeout(10_000) {
            // The bundle is looked up from release r2, whose series s1 should still give both of
            // its releases.
            series.loadSeriesBundle("r2", kotlinx.coroutines.flow.flowOf("u1")).first { it != null && it.releases.size == 2 }!!
        }
        assertEquals("The Coast", bundle.series.name)
        assertEquals(listOf("Low Tide", "High Water"), bundle.releases.map { it.release.title })
        assertEquals(listOf("ar1", "ar2"), bundle.releases[0].actors.map { it.actor.id })
        assertEquals(listOf(true, false), bundle.releases.map { it.isFinished })
    }

    @Test
    fun seeAllBooksListsTheReleasesMatchingTheQuery() {
        launchSignedIn()
        firstSection()
        val results = search("high")
        rowWithText(results, R.id.tv_result_title, "High Water")
        // The Books section's action button opens the full list of matching releases.
        rowWithText(results, R.id.title_text, "Books").findViewById<View>(R.id.bt_section_action).performClick()

        assertShown(listOf("High Water"), R.id.title)
    }

    /** The image models the loader was asked for under [root], in order. */
    private fun imageModels(root: View): List<String> = when {
        // Parses the Glide request's text between "model=" and ", transcode"; a view without a
        // request adds nothing. If the markers are missing, substringAfter and substringBefore
        // return the text unchanged.
        root is ImageView -> listOfNotNull(root.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)?.toString()?.substringAfter("model=")?.substringBefore(", transcode"))
        root is ViewGroup -> (0 until root.childCount).flatMap { imageModels(root.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theReleaseListsOfASeriesAndOfABannerGroupListTheirReleasesWithCoversAndAuthors() {
        launchSignedIn()
        firstSection()
        // Both pages are pushed in turn and stay stacked, so the argument check below picks the
        // page for the current list.
        for (list in listOf(EntityType.Series("s1"), EntityType.NorleRelReleases("Top", "b-top"))) {
            component.screenNavigatorProvider.get().pushSubNav(RequestFactory.entityType(list))
            // Finds the EntityFragment whose entity_type argument equals the current list, and
            // waits until its titles show in order.
            val page = waitFor("the releases of $list") { fragments(activity.supportFragmentManager).filterIsInstance<EntityFragment>()
                .firstOrNull { it.requireArguments().getParcelable<EntityType>("entity_type") == list }
                ?.view?.takeIf { texts(R.id.title, it) == listOf("Low Tide", "High Water") } }
            // The fetched releases' covers (the stand-in's "w200" at 200 px) and authors, none stored before.
            val covers = waitFor("the covers") { imageModels(page).takeIf { it.size == 2 } }
            // zip pairs the ids with the covers in row order, so r1 must be the first row's cover
            // and r2 the second.
            assertTrue("$covers", listOf("r1", "r2").zip(covers).all { (id, model) -> "200=${backend.baseUrl}img/$id-200.jpg" in model })
            assertEquals(listOf("Kari Nordli", "Kari Nordli"), texts(R.id.details, page))
        }
    }

    @Test
    fun theReleaseGroupPageShowsTheGroupAndItsReleases() {
        launchSignedIn()
        firstSection()
        component.screenNavigatorProvider.get().pushSubNav(RequestFactory.releaseGroup("g-new"))

        // The group's name and both releases must all be on screen at once.
        waitFor("the group") { allTexts(activity.window.decorView).takeIf { it.containsAll(listOf("New", "High Water", "Low Tide")) } }
    }

    @Test
    fun aReleaseGroupTheBackendDoesNotKnowShowsTheNotFoundDialog() {
        launchSignedIn()
        firstSection()
        // g-gone is a group id the backend has no data for.
        component.screenNavigatorProvider.get().pushSubNav(RequestFactory.releaseGroup("g-gone"))

        // Passes once a fragment with the dialog's tag is in the manager, whether or not it is
        // drawn.
        waitFor("the not-found dialog") { activity.supportFragmentManager.byTag("entity_not_found_error_dialog") }
    }

    @Test
    fun aReleaseFoundBySearchShowsItsAverageRatingAsStars() {
        // Uses the support helpers to log in and open the release from search. await stands in for
        // waitFor, which this test's unset activity could not serve.
        val page = startLoggedIn().openFromSearch("water", "High Water")
        val stars = page.requireView().findViewById<RatingView>(R.id.rating_view)

        // High Water's two ratings average 4.0: four stars full, the fifth empty.
        val levels = await("the stars") { stars.children.map { ((it as ImageView).drawable as ClipDrawable).level }.toList().takeIf { it[0] > 0 } }
        // 10000 is a ClipDrawable's full level: 4.0 fills four stars and leaves the fifth at 0.
        assertEquals(listOf(10000, 10000, 10000, 10000, 0), levels)
    }

    @Test
    fun theActorsHeaderOnAReleaseShowsItsAuthorAndOpensTheArtistPage() {
        // Assigned here because assertShown below goes through waitFor, which reads activity.
        activity = startLoggedIn()
        val page = activity.openFromSearch("water", "High Water")
        // Waits until the header shows the author's name.
        val header = await("the actors header") { page.requireView().findViewById<ActorsSectionHeaderView>(R.id.header)?.takeIf { it.withText("Kari Nordli") != null } }

        // One author: the label and the actor show, the several-actors part does not.
        assertEquals("Author", header.findViewById<TextView>(R.id.tv_actor_label).text.toString())
        assertEquals(View.GONE, header.findViewById<View>(R.id.container_multiple_actors_info).visibility)
        header.findViewById<View>(R.id.actor_info).performClick()
        // The actor info click should open the artist page with the author's name as its title.
        assertShown(listOf("Kari Nordli"), R.id.tv_actor_name)
    }

    @Test
    fun theRatingStarsFillAPartStarAndStopAtFive() {
        // Built on the application context, with no activity or backend needed.
        val stars = RatingView(app, null)
        fun levels() = stars.children.map { ((it as ImageView).drawable as ClipDrawable).level }.toList()

        // 3.4 gives three full stars, 0.4 of the fourth (4000 out of 10000) and an empty fifth.
        stars.setRating(3.4f)
        assertEquals(listOf(10000, 10000, 10000, 4000, 0), levels())
        // Ratings above five are capped: all five stars are full.
        stars.setRating(7f)
        assertEquals(List(5) { 10000 }, levels())
    }
}
