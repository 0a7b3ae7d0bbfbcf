/*
 * Runs the whole app under Robolectric, with its Hilt-generated AppComponent, against a
 * StubBackend on port 8080, and checks each bookshelf change in two places. serverShelves asks the
 * backend through the app's ApiClient, and storedShelves reads the local database through the
 * repository's flow. UI tests start a logged-in activity, tap real views and poll with await until
 * the backend or the database shows the change. Repository tests call BeatReleaseGroupRepository
 * directly and assert once each suspend call returns. Every test calls logIn first, because that
 * assigns the lateinit activity. The @After method closes the app and then stops the backend.
 */
package app.bookshelf

import android.widget.TextView
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.RangeFormatter
import app.di3.AppComponent
import app.flow.AppConfig
import app.media.model.LabelType
import app.result.Result
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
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
 * Bookshelves, as a user makes them: from a release page's add-to-bookshelf sheet onto a new shelf
 * (a blank name is refused) or an existing one; then renamed and deleted. Each change reaches the
 * stand-in backend and the database through BeatReleaseGroupRepository. A shelf opens on its own
 * screen (BookshelfFragment), where it is renamed, emptied of a release and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class BookshelfTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // This is a getter, so every read goes back to the application's generated component; the cast
    // to AppComponent exposes its providers.
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    // Also a getter, so the repository is requested from its provider on each use.
    private val shelves get() = component.beatReleaseGroupRepositoryProvider.get()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() { closeApp(); backend.stop() }

    private fun logIn() {
        // startLoggedIn comes from testsupport; it returns the activity that the UI tests tap
        // through.
        activity = startLoggedIn()
    }

    /** Opens "Low Tide" (r1) from the Search tab and its add-to-bookshelf sheet. */
    private fun openSheetOnLowTide(): View {
        // Searches for "tide", opens the "Low Tide" release page and taps its add-to-bookshelf
        // view. await then polls until a fragment tagged AddToBookshelfDialog can be found.
        val page = activity.openFromSearch("tide", "Low Tide")
        page.requireView().findViewById<View>(R.id.tv_add_to_bookshelf).performClick()
        return await("sheet") { activity.supportFragmentManager.find("AddToBookshelfDialog") }.requireView()
    }

    /** The user's shelves on the stand-in: name to release ids. */
    private fun serverShelves() = runBlocking {
        // Asks for the first 100 groups of user u1, with the range header built by RangeFormatter.
        // A group whose releases are null maps to an empty id list.
        component.apiClientProvider.get().listGroupReleasesByUser("u1", RangeFormatter().formatRange(0, 100, "groups"), "")
            .body()!!.groups.map { it.name to it.releases.orEmpty().map { r -> r.id } }
    }

    private fun storedShelves() = runBlocking {
        // The database side gives only each shelf's name and release count, not its release ids.
        shelves.observeReleaseGroups().first().map { it.name to it.releaseCount }
    }

    @Test
    fun aReleaseGoesOntoANewShelfAndABlankNameIsRefused() {
        logIn()
        val sheet = openSheetOnLowTide()
        sheet.findViewById<View>(R.id.ib_new_bookshelf).performClick()
        // A name of only spaces must be rejected. After idling, the field shows the blank-name
        // error and the backend has no shelf, so the check happens before any request is sent.
        sheet.findViewById<EditText>(R.id.et_name).setText("   ")
        sheet.findViewById<View>(R.id.bt_bookshelf_create).performClick()
        idle(4)
        assertEquals(app.getString(R.string.bookshelf_add_item_name_blank), sheet.findViewById<TextInputLayout>(R.id.til_name).error)
        assertTrue(serverShelves().isEmpty())

        sheet.findViewById<EditText>(R.id.et_name).setText("Sea stories")
        sheet.findViewById<View>(R.id.bt_bookshelf_create).performClick()
        // Creating the shelf completes after the click returns, so the test polls the backend
        // until a shelf appears.
        await("shelf made") { serverShelves().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Sea stories" to listOf("r1")), serverShelves())
        assertEquals(listOf("Sea stories" to 1), await("stored") { storedShelves().takeIf { it.isNotEmpty() } })
        // The shelf shows the cover of its release, as the release page stored it.
        val covers = runBlocking { shelves.observeReleaseGroups().first() }.single().releaseImages
        // releaseImages holds one map per release. The single map must be non-empty, and every URL
        // in it must contain the r1 image path. covers.toString() is the failure message, so a
        // mismatch prints the actual value.
        assertTrue(covers.toString(), covers!!.single().run { isNotEmpty() && values.all { "img/r1-" in it } })
    }

    @Test
    fun aReleaseGoesOntoAnExistingShelfFromTheSheet() {
        logIn()
        // The existing shelf, holding r2, is created through the repository before the sheet
        // opens, so the sheet lists it.
        assertTrue(runBlocking { shelves.addToNewBookshelf("Sea stories", "r2") } is Result.Success)
        val sheet = openSheetOnLowTide()
        val list = sheet.findViewById<RecyclerView>(R.id.rv_bookshelves)
        // Waits until a bound row shows the shelf name; the next line then clicks the child view
        // of the list that contains that row.
        await("shelf in the sheet") { list.withText("Sea stories") }
        (0 until list.childCount).map(list::getChildAt).first { it.withText("Sea stories") != null }.performClick()
        await("added") { serverShelves().takeIf { it.single().second.size == 2 } }
        // r1 follows r2, so the added release goes after the one already on the shelf.
        assertEquals(listOf("Sea stories" to listOf("r2", "r1")), serverShelves())
        assertEquals(listOf("Sea stories" to 2), await("stored") { storedShelves().takeIf { it.single().second == 2 } })
    }

    @Test
    fun aShelfIsRenamedAndDeletedOnTheServerAndInTheDatabase() {
        logIn()
        runBlocking { shelves.addToNewBookshelf("Sea stories", "r1") }
        // bookshelfIdOf finds the shelf that holds the release. The !! fails the test if no such
        // shelf exists.
        val id = runBlocking { shelves.bookshelfIdOf("r1") }!!
        assertTrue(runBlocking { shelves.renameBookshelf(id, "Salt") } is Result.Success)
        assertEquals(listOf("Salt" to listOf("r1")), serverShelves())
        // The rename reaches the database as well, and the release count stays 1.
        assertEquals(listOf("Salt" to 1), storedShelves())

        assertTrue(runBlocking { shelves.deleteBookshelf(id) } is Result.Success)
        assertTrue(serverShelves().isEmpty())
        assertTrue(storedShelves().isEmpty())
        // Once the shelf is deleted, no shelf holds r1 any more.
        assertEquals(null, runBlocking { shelves.bookshelfIdOf("r1") })
    }

    @Test
    fun aShelfDeletedElsewhereIsNotRenamedHere() {
        logIn()
        runBlocking { shelves.addToNewBookshelf("Sea stories", "r1") }
        val id = runBlocking { shelves.bookshelfIdOf("r1") }!!
        // Deleting through ApiClient directly bypasses the repository, so the database still holds
        // the shelf.
        runBlocking { component.apiClientProvider.get().deleteReleaseGroup(id, 0, "2026-01-01T00:00:00Z") }
        // The rename fails on the server, and the stored shelf keeps its old name.
        assertTrue(runBlocking { shelves.renameBookshelf(id, "Salt") } is Result.Error)
        assertEquals(listOf("Sea stories" to 1), storedShelves())
    }

    @Test
    fun aShelfLoadsItsStoredReleasesInTheOrderAddedOrSortedWithTheUsersFinishedMarks() {
        logIn()
        runBlocking { shelves.addToNewBookshelf("Sea stories", "r1") }
        val id = runBlocking { shelves.bookshelfIdOf("r1") }!!
        // fetchBookshelfReleases stores the shelf's releases locally, which observeBookshelf needs
        // before it can emit them.
        runBlocking { shelves.addToBookshelf(id, "r2"); shelves.fetchBookshelfReleases(id) }
        // Only r2 is marked finished, and only for user u1.
        runBlocking { component.beatReleaseRepositoryProvider.get().markReleaseAsFinished("r2", "u1") }
        // AppConfig supplies u1 as the current user. filterNotNull skips emissions until the shelf
        // has loaded.
        fun load(sort: LabelType) = runBlocking { shelves.observeBookshelf(AppConfig(flowOf("u1")), id, sort).filterNotNull().first() }
        val shelf = load(LabelType.NONE)
        assertEquals("Sea stories", shelf.releaseGroup.name)
        // With LabelType.NONE the releases keep the order they were added in, r1's title first.
        // Only r2 carries the finished mark.
        assertEquals(listOf("Low Tide" to false, "High Water" to true), shelf.releases.map { it.release.title to it.isFinished })
        // With LabelType.TITLE the releases are sorted by title, so "High Water" now comes first.
        assertEquals(listOf("High Water", "Low Tide"), load(LabelType.TITLE).releases.map { it.release.title })
    }

    @Test
    fun aShelfChangedElsewhereIsStoredAnewByTheSync() {
        logIn()
        runBlocking { shelves.addToNewBookshelf("Sea stories", "r1") }
        val id = runBlocking { shelves.bookshelfIdOf("r1") }!!
        runBlocking { shelves.addToBookshelf(id, "r2") }
        // r1 is removed on the backend behind the repository's back. Before the sync that follows,
        // the database still counts two releases.
        runBlocking { component.apiClientProvider.get().deleteReleaseFromGroup(id, "r1", 0, "2026-01-01T00:00:00Z") }
        // The sync rewrites the stored shelf from the server: the count drops to 1 and only r2
        // remains.
        assertTrue(runBlocking { shelves.fetchReleaseGroups() } is Result.Success)
        assertEquals(listOf("Sea stories" to 1), storedShelves())
        assertEquals(listOf("r2"), runBlocking { shelves.localDataSource.releaseIds("u1", id) })
    }

    @Test
    fun aShelfOpensShowsItsReleasesAndIsRenamedEmptiedAndDeletedOnItsScreen() {
        logIn()
        runBlocking { shelves.addToNewBookshelf("Sea stories", "r1") }
        val id = runBlocking { shelves.bookshelfIdOf("r1") }!!
        runBlocking { shelves.addToBookshelf(id, "r2") }
        // My Books lists the shelf under its bookshelves; a tap opens it.
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        val books = await("my books") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }.requireView().findViewById<RecyclerView>(R.id.recycler)
        // Each attempt scrolls to the last item so that the shelf row is bound, then clicks the
        // parent of the text view showing the name.
        await("shelf row") { books.scrollToPosition(books.adapter!!.itemCount - 1); books.withText("Sea stories")?.parent as? View }.performClick()
        val screen = await("shelf") { activity.supportFragmentManager.find("BookshelfFragment") }.requireView()
        val list = screen.findViewById<RecyclerView>(R.id.rv_bookshelf)
        // The release list is ready only once both titles are bound.
        await("releases") { list.withText("High Water")?.let { list.withText("Low Tide") } }
        assertEquals("Sea stories", screen.findViewById<TextView>(R.id.tv_bookshelf_title).text.toString())

        val menu = screen.findViewById<Toolbar>(R.id.toolbar).menu
        // The edit toggle shows the name field that the next lines fill in.
        menu.performIdentifierAction(R.id.bookshelf_menu_edit_toggle, 0)
        val name = screen.findViewById<EditText>(R.id.et_bookshelf_name)
        // Saving a single space is refused: after idling, the name field shows error_empty_field.
        name.setText(" ")
        menu.performIdentifierAction(R.id.bookshelf_menu_save_bookshelf, 0)
        idle()
        assertEquals(app.getString(R.string.error_empty_field), screen.findViewById<TextInputLayout>(R.id.til_bookshelf_name).error)
        name.setText("Salt")
        menu.performIdentifierAction(R.id.bookshelf_menu_save_bookshelf, 0)
        // The test waits first for the server to hold the new name, then for the title on screen
        // to show it.
        await("renamed") { serverShelves().takeIf { it.single().first == "Salt" } }
        await("title") { screen.findViewById<TextView>(R.id.tv_bookshelf_title).takeIf { it.text.toString() == "Salt" && it.isShown } }

        // In edit mode again, each release row carries a button that removes that release from the
        // shelf.
        menu.performIdentifierAction(R.id.bookshelf_menu_edit_toggle, 0)
        idle()
        val row = await("row") { (0 until list.childCount).map(list::getChildAt).firstOrNull { it.withText("Low Tide") != null } }
        row.findViewById<View>(R.id.button).performClick()
        // The server must list only r2 before the test waits for the Low Tide row to leave the
        // screen.
        await("removed") { serverShelves().takeIf { it.single().second == listOf("r2") } }
        await("row gone") { list.takeIf { it.withText("Low Tide") == null } }

        menu.performIdentifierAction(R.id.bookshelf_menu_delete_bookshelf, 0)
        // Deleting asks for confirmation in an ActionDialogFragment; its positive button goes
        // ahead.
        val dialog = await("ask") { activity.supportFragmentManager.find("ActionDialogFragment") }
        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        await("deleted") { serverShelves().takeIf { it.isEmpty() } }
        // The device drops its copy once the server has answered.
        await("deleted here") { storedShelves().takeIf { it.isEmpty() } }
        // await needs a non-null value, so this yields true only once no BookshelfFragment can be
        // found.
        await("left") { activity.supportFragmentManager.find("BookshelfFragment")?.let { null } ?: true }
    }
}
