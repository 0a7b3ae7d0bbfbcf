/*
 * Robolectric tests that drive the app's release repository and the interactors and view model
 * built on it against a stub backend, then check what landed in the Room-backed local store and on
 * the server. Each test takes its objects from the app's generated Hilt component, usually logs in
 * first, and then fetches, edits and reads back, so the order of calls inside a test matters.
 * Reads go both ways: through the repository's observe methods and directly through the local data
 * source or its DAO. Server-side state is checked with API client calls.
 */
package app.release

import app.di3.AppComponent
import app.media.model.ReleaseFeature
import app.media.model.ReleaseType
import app.media.model.SeriesEntry
import app.error.LoginRequired
import app.result.Result
import app.release2.fetchTrackInfo
import app.release2.fetchUserInfo
import app.user.UserIdFlow
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A release fetched through the app's release repository is kept in the Room database by the first
 * commit's ReleaseLocalDataSource (ReleasePersistHandler and AccessEntryFactory's mappers) and
 * reads back from there.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseLocalStoreTest {
    /**
     * Started while the test instance is built. JUnit 4 makes a new instance for every test
     * method, so each test gets a fresh backend, which stop() shuts down afterwards.
     */
    private val backend = StubBackend(8080).start()
    /**
     * Reaches the app's generated component through the Robolectric application. Both casts throw
     * if the application or its component has another type.
     */
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    /**
     * Used to inspect the database directly, apart from the repository's own read paths.
     */
    private val local = component.releaseLocalDataSourceProvider.get()

    /**
     * Releases the backend's port before the next test instance starts another backend on the same
     * port.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun aFetchedReleaseIsStoredAndReadBack() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val repository = component.beatReleaseRepositoryProvider.get()

        // A Success is needed before the local reads, which only see what this fetch persisted: r1
        // is stored as an audio book, first in series s1.
        assertTrue(repository.fetchRelease("r1") is Result.Success)
        assertEquals(ReleaseType.AUDIO_BOOK, local.getReleaseType("r1"))
        assertEquals(SeriesEntry("s1", 1), local.getReleaseSeriesEntry("r1"))

        // A second release gets its own stored type, so types are kept per release rather than
        // shared.
        assertTrue(repository.fetchRelease("r3") is Result.Success)
        assertEquals(ReleaseType.E_BOOK, local.getReleaseType("r3"))
    }

    @Test
    fun aReleaseTheServerLacksLeavesNothingStored() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")

        // An id the backend lacks yields Error. The next two checks show no partial rows were
        // written.
        assertTrue(component.beatReleaseRepositoryProvider.get().fetchRelease("nope") is Result.Error)
        assertFalse(local.hasTracks("nope"))
        assertEquals(null, local.getReleaseSeriesEntry("nope"))
    }

    /** The first commit's BeatReleaseRepository, as the app's component creates it. */
    private val beat get() = component.beatReleaseRepositoryProvider.get()

    @Test
    fun theFirstCommitsRepositoryShowsAFetchedReleaseWithItsAverageRating() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")

        assertTrue(beat.fetchRelease("r2") is Result.Success)
        // The user id is a one-value flow. first() takes the first emission, and !! relies on the
        // fetch above having stored r2.
        val release = beat.observeUserRelease(UserIdFlow(flowOf("u1")), "r2").first()!!
        assertEquals("High Water", release.release.title)
        // The stand-in's two ratings of r2 are 5 and 3.
        assertEquals(4f, release.rating!!.value)
        // An id that was never stored emits null rather than suspending forever in first().
        assertEquals(null, beat.observeUserRelease(UserIdFlow(flowOf("u1")), "nope").first())
    }

    @Test
    fun theFirstCommitsBundleCarriesTheAuthorsTheUsersFeaturesAndTheFavouriteMark() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val users = UserIdFlow(flowOf("u1"))

        // The compound fetch stores authors, narrator and this user's access and marks together,
        // which the checks below read back.
        assertTrue(beat.fetchReleaseCompoundData("r1", "u1") is Result.Success)
        val release = beat.observeUserRelease(users, "r1").first()!!
        assertEquals(listOf("Kari Nordli"), release.authors.map { it.name })
        assertEquals("Per Vik", release.mainNarrator?.name)
        assertTrue(release.hasPreviewAccess && release.hasOfflineAccess)
        assertEquals(false, release.isFavorite)
        // Another user has no access rows of their own: no offline access, no marks.
        assertFalse(beat.observeUserRelease(UserIdFlow(flowOf("u2")), "r1").first()!!.hasOfflineAccess)

        assertTrue(beat.updateReleaseFavoriteStatus(true, "r1", "u1") is Result.Success)
        assertEquals(true, beat.observeUserRelease(users, "r1").first()!!.isFavorite)
        assertEquals(listOf("r1"), component.apiClientProvider.get().listUserFavouriteReleases("u1", "releases=0-99", "").body()!!.releases.map { it.id })
        assertTrue((beat.updateReleaseFavoriteStatus(true, "r1", null) as Result.Error).error is LoginRequired)
    }

    @Test
    fun aPurchaseThroughTheFirstCommitsRepositorySpendsCreditsAndLeavesTheWishlist() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val api = component.apiClientProvider.get()
        // Nested runBlocking, so it can be called from both suspend and plain code. single() fails
        // unless exactly one balance exists.
        fun balance() = runBlocking { api.getUserBalances("u1").body()!!.balances.single().amount }
        // Stores r2 before the wishlist and purchase calls that refer to it.
        beat.fetchRelease("r2")
        assertTrue(beat.addReleaseToWishlist("r2", "u1") is Result.Success)
        assertTrue(local.releaseDao.isInWishlist("r2", "u1").first())

        // Refused before any spending: the balance is still 3 afterwards.
        assertTrue((beat.purchaseRelease("r2", null) as Result.Error).error is LoginRequired)
        assertEquals(3, balance())
        // The purchase costs 2 credits (3 to 1) and also drops r2 from the user's wishlist.
        assertTrue(beat.purchaseRelease("r2", "u1") is Result.Success)
        assertEquals(1, balance())
        assertFalse(local.releaseDao.isInWishlist("r2", "u1").first())
        // A second purchase beyond the balance is refused and spends nothing.
        assertTrue(beat.purchaseRelease("r2", "u1") is Result.Error)
        assertEquals(1, balance())
    }

    @Test
    fun theReleasesAccessIsStoredForItsUserAndReadBackByName() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")

        // The two empty lists are passed as given. Only r1's access for u1 is fetched.
        assertTrue(beat.fetchReleaseAccess(listOf("r1"), "u1", emptyList(), emptyList()) is Result.Success)
        // Looks the feature up by its name string and casts to the concrete OfflineAccess type to
        // read enabled.
        assertEquals(true, (beat.getReleaseFeature("r1", "u1", "offline_access") as ReleaseFeature.OfflineAccess).enabled)
        // Access rows are keyed by user and release: another user or an unfetched release gets
        // null.
        assertEquals(null, beat.getReleaseFeature("r1", "u2", "offline_access"))
        assertEquals(null, beat.getReleaseFeature("r2", "u1", "offline_access"))
        // Only names with stored rows come back. Here that is r1's offline access alone, since no
        // online_access row matched.
        assertEquals(listOf("r1"), local.observeReleaseAccess("r1", "u1", listOf("online_access", "offline_access")).first()
            .map { (it as ReleaseFeature.OfflineAccess).releaseId })
        // Without a user id the observation yields an empty list rather than null.
        assertEquals(emptyList<ReleaseFeature>(), local.observeReleaseAccess("r1", null, listOf("offline_access")).first())
    }

    @Test
    fun favouritesListThroughTheFirstCommitsRepositorySortedAndKeptOnTheServer() = runBlocking {
        // Built by hand from the repository, the event tracker and the session token, before any
        // login.
        val favorites = core.favorite.FavoriteInteractor(beat, component.eventTrackerProvider.get(), component.sessionTokenProvider.get())
        // Nobody logged in: the session's empty user id is nobody, refused before any request.
        assertTrue((favorites.fetchFavoriteReleases() as Result.Error).error is LoginRequired)
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        listOf("r1", "r2").forEach { assertTrue(favorites.addReleaseToFavorites(it) is Result.Success) }
        assertTrue(favorites.fetchFavoriteReleases() is Result.Success)

        // Waits for the emission that holds both releases, since earlier emissions may hold fewer.
        val list = favorites.observeFavoriteReleases(app.media.model.LabelType.TITLE).first { it.size == 2 }
        assertEquals(listOf("r2", "r1"), list.map { it.release.id }) // "High Water" before "Low Tide"
        assertTrue(favorites.removeReleaseFromFavorites("r2") is Result.Success)
        assertEquals(listOf("r1"), favorites.observeFavoriteReleases(app.media.model.LabelType.TITLE).first().map { it.release.id })
        // Runs the count loader as the body of a flow builder and takes its first emitted count
        // for u1.
        assertEquals(1, kotlinx.coroutines.flow.flow { FavoriteReleaseCountLoader(0, local.releaseDao)(this, "u1") }.first())
        assertEquals(listOf("r1"), component.apiClientProvider.get().listUserFavouriteReleases("u1", "releases=0-99", "").body()!!.releases.map { it.id })
    }

    @Test
    fun myBooksCountsAndListsTheUsersFinishedReleasesAfterASync() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val books = mybooks2.MyBooksInteractor(component.sessionTokenProvider.get(), beat)
        // Marks all three releases finished locally; the sync below then feeds the My Books views.
        listOf("r1", "r2", "r3").forEach { assertTrue(beat.markReleaseAsFinished(it, "u1") is Result.Success) }
        // Runs the fetch for the Finished category only, in this test's coroutine scope.
        mybooks2.FetchReleasesCoroutine(books, arrayOf(app.release2.ReleaseCategory.Finished), this).run()

        assertEquals(3, books.observeCount(app.release2.ReleaseCategory.Finished).first())
        assertEquals(3, kotlinx.coroutines.flow.flow { FinishedReleaseCountLoader(0, local.releaseDao)(this, "u1") }.first())
        // r1 and r2 are parts of one series, which My Books shows once.
        val shown = books.observeBooks(app.release2.ReleaseCategory.Finished, app.media.model.LabelType.TITLE).first().map { it.release.id }
        // Two rows for three releases, because r1 and r2 collapse into one series row.
        assertEquals(2, shown.size)
        assertEquals("r3", shown.last())
        // Categories are kept apart: none of the finished releases counts as purchased.
        assertEquals(0, books.observeCount(app.release2.ReleaseCategory.Purchased).first())
    }

    @Test
    fun theWishlistTabsListIsFetchedSortedAndEditedOnBothSides() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val wishlist = core.wishlist.WishlistInteractor(beat, component.profileRepositoryProvider.get())
        val api = component.apiClientProvider.get()
        // Puts both releases in the wishlist group directly on the server, so the local list only
        // has them after fetchWishlist.
        listOf("r1", "r2").forEach { api.addReleaseToGroup("wishlist", no.rensavo.data.common.model.dto.ReleaseIdDto(it), 0, java.time.OffsetDateTime.now().toString()) }

        assertTrue(wishlist.fetchWishlist() is Result.Success)
        // Sorted by title: r2 before r1.
        assertEquals(listOf("r2", "r1"), wishlist.observeWishlist(app.media.model.LabelType.TITLE).first().map { it.release.id })
        assertTrue(wishlist.removeReleaseFromWishlist("r2") is Result.Success)
        assertEquals(listOf("r1"), wishlist.observeWishlist(app.media.model.LabelType.TITLE).first().map { it.release.id })
        // The removal reached the server too, not just the local list.
        assertEquals(listOf("r1"), api.listGroupReleases("wishlist", "releases=0-99", "", "").body()!!.releases.map { it.id })
    }

    @Test
    fun theFinishedListShowsTheServersFinishedReleasesAndARemovalReachesTheServer() {
        // Not a runBlocking body, because the view model publishes through LiveData and the checks
        // poll with await.
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // Finished on another device: only on the server, so the list shows them once it has fetched them.
        runBlocking { listOf("r1", "r3").forEach { component.apiClientProvider.get().addReleaseToGroup("finished", no.rensavo.data.common.model.dto.ReleaseIdDto(it), 0, java.time.OffsetDateTime.now().toString()) } }
        // Builds the view-model component by hand, with the saved-state key set to FINISHED, and
        // takes the view model from the Hilt map by class name.
        val list = (app.di3.ViewModelCBuilder(component, app.di3.ActivityRetainedC(component))
            .savedStateHandle(androidx.lifecycle.SavedStateHandle(mapOf("editable_release_type" to editable.collection.EditableReleaseType.FINISHED))).build()
            as app.di3.ViewModelCBuilder.ViewModelC).hiltViewModelMap.getValue(editable.collection.EditableReleaseCollectionViewModel::class.java.name).get()
            as editable.collection.EditableReleaseCollectionViewModel
        // An active observer keeps the LiveData updating its value.
        list.releaseItems.observeForever { }
        // Polls until the shown ids equal the expected set, so order is ignored.
        fun shown(ids: Set<String>) = testsupport.await("finished $ids") { list.releaseItems.value?.map { it.release.id }?.toSet()?.takeIf { it == ids } }
        // Asks the server which of r1 and r3 are still in its finished group.
        fun onServer() = runBlocking { (component.releaseRemoteDataSourceProvider.get().fetchReleaseIds("finished", "r1,r3") as Result.Success).data }

        shown(setOf("r1", "r3"))
        // The list's fetch stores the releases' data too (the first commit's persister), so the list shows the author.
        assertEquals(listOf("Kari Nordli"), list.releaseItems.value!!.first { it.release.id == "r1" }.authors.map { it.name })
        list.removeReleaseFromFinished("r1")
        shown(setOf("r3"))
        // The server-side removal is awaited separately, since it may land after the list has
        // changed.
        testsupport.await("removed on the server") { onServer().takeIf { it == listOf("r3") } }
    }

    /** The paged lists (a release group's, a banner group's) as PaginatedReleasesInteractor asks BeatReleaseRepository for them. */
    @Test
    fun pagedListsAppendTheirPagesAndANewListStartsAnew() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val pages = app.release2.PaginatedReleasesInteractor(component.sessionTokenProvider.get(), component.beatReleaseRepositoryProvider.get())
        suspend fun shown() = pages.observeReleases().first().map { it.release.id }

        // Page 0 of size 1 reports next page 1 and more to come.
        assertEquals(app.media.model.PageMetadata(1, true), (pages.fetchReleaseGroupReleasesPaginated("g-new", 0, 1) as Result.Success).data)
        // Page 1 is the last: no next page and no more.
        assertEquals(app.media.model.PageMetadata(null, false), (pages.fetchReleaseGroupReleasesPaginated("g-new", 1, 1) as Result.Success).data)
        // The second page was appended to the first rather than replacing it.
        assertEquals(listOf("r2", "r1"), shown())
        // A banner group's list is a new list, so it replaces the group list instead of appending
        // to it.
        assertTrue(pages.fetchReleasesByNorleRelPaginated("b-top", 0, 50) is Result.Success)
        assertEquals(listOf("r1", "r2"), shown())
    }

    /** Home's resume (RecentReleaseInteractor, ReaderNavigator) finds the release consumed last, the head of the played list, through BeatReleaseRepository. */
    @Test
    fun homesResumeFindsTheReleaseConsumedLastAndItsType() {
        // Records r3 as played on the backend, so it is the most recent entry in the played list.
        testsupport.playedElsewhere(backend, "r3")
        val navigator = component.readerNavigatorProvider.get()
        runBlocking { navigator.resumeLast() }

        // The resumed release is r3, the head of the played list.
        assertEquals("r3", runBlocking { navigator.releaseStatusFlow().first()?.release?.id })
        assertEquals(ReleaseType.E_BOOK, runBlocking { component.beatReleaseRepositoryProvider.get().fetchTrackInfo("r3") })
        // With an empty user id the lookup gives null.
        assertEquals(null, runBlocking { component.beatReleaseRepositoryProvider.get().fetchUserInfo("") })
    }
}
