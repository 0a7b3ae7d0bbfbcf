package app.reader2

import android.graphics.Rect
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import app.downloads.dropAppWorkManager
import app.downloads.useAppWorkManager
import app.media.model.DownloadStatus
import java.io.File
import no.rensavo.presentation.common.view.DownloadView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import app.api.StandInClient
import app.content.LicenseConfig
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import no.rensavo.R
import app.di3.AppComponent
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import player.engine.EngineState
import app.media.model.Font
import app.media.model.LineInterval
import app.media.model.Palette
import no.rensavo.BeatApplication
import readertheme.ReaderThemeDialogFragment
import app.ui.sections.ReaderContentDialogFragment
import no.rensavo.stubs.backend.StubBackend
import no.rensavo.presentation.common.view.ReleasePanelView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * The e-book reader as a user reaches it: launched from the launcher intent against the stand-in
 * backend, logged in as ada, the e-book "Low Tide" (r3) opened from where the app offers it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderFlowTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: FragmentActivity

    @After
    fun stop() {
        closeApp()
        runCatching { backend.stop() }
        dropAppWorkManager()
        LicenseConfig.apiKey = null
        LicenseConfig.apiSecret = null
    }

    /** The user read r3 on another device: it heads their recent releases (the "played" list). */
    private fun readElsewhere(releaseId: String) = runBlocking {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + "releases/groups/played/releases")
            .post("{\"release_id\":\"$releaseId\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** Opens the reader from the e-book's read button in My Books' recent releases. */
    private fun readFromMyBooks(): ReaderFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        val myBooks = await("my books") { activity.supportFragmentManager.find("MyBooksSectionedFragment") }
        val row = await("recent e-book") { myBooks.view?.withText("Low Tide")?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.findViewById<View>(R.id.button) != null } } }
        idle(2)
        row.findViewById<View>(R.id.button).performClick()
        return await("reader") { activity.supportFragmentManager.find("ReaderFragment") } as ReaderFragment
    }

    @Test
    fun homesReaderPanelOffersTheEbookReadLastAndOpensIt() {
        readElsewhere("r3")
        activity = startLoggedIn()
        // My Books (the start tab) submits the last release: an e-book goes to the reader's panel.
        val panel = await("reader panel") { activity.findViewById<ReleasePanelView>(R.id.reader_release_panel)?.takeIf { it.isShown && it.releaseTitle?.isNotEmpty() == true } }
        assertEquals("Low Tide", panel.releaseTitle.toString())
        idle(2)
        panel.performClick()
        val reader = await("reader") { activity.supportFragmentManager.find("ReaderFragment") } as ReaderFragment
        assertEquals("r3", reader.requireArguments().getString("release_id"))
    }

    /** A tap through the window at the middle of [view]. */
    private fun tap(view: View) = IntArray(2).also(view::getLocationInWindow).let { activity.touch(it[0] + view.width / 2f, it[1] + view.height / 2f) }

    private fun textOf(reader: ReaderFragment) = reader.view?.findViewById<TextView>(R.id.readerText)?.text?.toString()

    @Test
    fun readOnTheEbooksPageOpensTheReaderWhichWithoutTheEnginesLicenceSaysTheBookCannotBeOpened() {
        activity = startLoggedIn()
        val page = activity.openFromSearch("tide", "Low Tide")
        // The format tabs lead to the e-book edition's page; its Read opens the reader on it.
        await("tabs") { activity.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }.getTabAt(1)!!.select()
        val ebook = await("e-book page") { page.parentFragmentManager.findFragmentByTag("r3")?.takeIf { it.isVisible } }
        idle(2)
        await("read") { ebook.view?.findViewById<View>(R.id.bt_read_release)?.takeIf { it.isShown } }.performClick()
        val reader = await("reader") { activity.supportFragmentManager.find("ReaderFragment") } as ReaderFragment
        assertEquals("r3", reader.requireArguments().getString("release_id"))
        await("refusal") { textOf(reader)?.takeIf { it.isNotEmpty() } }
        assertEquals(app.getString(R.string.reader_error_message), textOf(reader))
    }

    /** The reader pauses the book that plays, from its view model's worker, with nothing thrown there. */
    @Test
    fun openingTheReaderWhileABookPlaysPausesIt() {
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, error -> thrown += error }
        try {
            addRawAudioDecoder()
            playedElsewhere(backend, "r1")
            activity = launchApp()
            val engine = ((app as BeatApplication).generatedComponent() as AppComponent).playerEngineProvider.get()
            await("the release paused") { engine.state.takeIf { it == EngineState.PAUSED } }
            engine.player().play()
            // Playing: under way, or waiting for the stream to play on.
            val playing = listOf(EngineState.PLAYING, EngineState.PLAYING_BUFFERING)
            await("playing") { engine.state.takeIf { it in playing } }

            val page = activity.openFromSearch("tide", "Low Tide")
            await("tabs") { activity.findViewById<TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }.getTabAt(1)!!.select()
            val ebook = await("e-book page") { page.parentFragmentManager.findFragmentByTag("r3")?.takeIf { it.isVisible } }
            idle(2)
            await("read") { ebook.view?.findViewById<View>(R.id.bt_read_release)?.takeIf { it.isShown } }.performClick()
            await("reader") { activity.supportFragmentManager.find("ReaderFragment") }
            // Paused: at rest, or still loading the stream (the engine's BUFFERING, unlike PLAYING_BUFFERING, is paused).
            val paused = listOf(EngineState.PAUSED, EngineState.BUFFERING)
            await("paused") { engine.state.takeIf { it in paused } }
            assertEquals(emptyList<String>(), thrown.map { it.stackTraceToString() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** Drawn with real text measures, so the page has the room a phone's screen gives it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEbooksReadButtonInMyBooksOpensTheReaderOnIt() {
        // Past the engine's licence check only here: the app sets no licence.
        TelnetroReaderFramework.setLicenseOptions("test-licence", "test-secret")
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        assertEquals("r3", reader.requireArguments().getString("release_id"))
        // The stand-in's EPUB, fetched through the release's stream and opened by the engine: its first document.
        await("first document") { textOf(reader)?.takeIf { it.isNotEmpty() } }
        assertEquals("Low Tide\nA body at low tide.", textOf(reader))

        // The next document; leaving and opening the book again comes back to it.
        reader.showDocument(1)
        await("next document") { textOf(reader)?.takeIf { it.startsWith("The Harbour") } }
        idle(2)
        activity.onBackPressedDispatcher.onBackPressed()
        await("reader closed") { true.takeIf { activity.supportFragmentManager.find("ReaderFragment") == null } }
        val again = readFromMyBooks()
        await("restored") { textOf(again)?.takeIf { it.isNotEmpty() } }
        assertEquals("The Harbour\nThe harbour master saw it first.", textOf(again))
        assertEquals("100%", again.requireView().findViewById<TextView>(R.id.progressText).text.toString())

        // The release's title above the page. A tap on the page moves it and the controls out, and the page takes
        // their room; a tap where the page now stands brings them back.
        val root = again.requireView()
        val (title, page, controls) = listOf(R.id.textScrollView, R.id.readerText, R.id.controls).map { root.findViewById<View>(it) }
        assertEquals("Low Tide", (title as TextView).text.toString())
        tap(page)
        runUntil { controls.top >= root.height && controls.alpha == 0f }
        assertTrue(page.getGlobalVisibleRect(Rect()) && (page.parent as View).height == root.height && title.bottom <= 0 && controls.top >= root.height)
        tap(page)
        runUntil { controls.bottom == root.height && controls.alpha == 1f }
        assertEquals(listOf(0, root.height, 1f), listOf(title.top, controls.bottom, controls.alpha))
    }

    @Test
    fun theContentsButtonListsTheBooksSectionsAndATapGoesToOne() {
        TelnetroReaderFramework.setLicenseOptions("test-licence", "test-secret")
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        await("first document") { textOf(reader)?.takeIf { it.isNotEmpty() } }
        reader.requireView().findViewById<View>(R.id.readerContents).performClick()
        val dialog = await("contents") { reader.childFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG)?.view }
        // The EPUB's navigation document, numbered by each section's place in the book.
        val harbour = await("sections") { dialog.withText("The Harbour") }
        assertEquals("1", (dialog.withText("Low Tide")!!.parent as View).findViewById<TextView>(R.id.number_text).text.toString())
        (harbour.parent as View).performClick()
        await("section shown") { textOf(reader)?.takeIf { it.startsWith("The Harbour") } }
        await("dismissed") { true.takeIf { reader.childFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG) == null } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFavouriteAddedInTheReaderIsTheUsersAndCanBeTakenBack() {
        readElsewhere("r3")
        activity = startLoggedIn()
        val toggle = readFromMyBooks().requireView().findViewById<View>(R.id.readerFavorite)
        val api = ((app as BeatApplication).generatedComponent() as AppComponent).apiClientProvider.get()
        fun favourites() = runBlocking { api.listUserFavouriteReleases("u1", "releases=0-99", "").body()!!.releases.map { it.id } }
        idle(2)
        assertFalse(toggle.isActivated)
        tap(toggle)
        await("favourite") { toggle.takeIf { it.isActivated } }
        assertEquals(listOf("r3"), favourites())
        tap(toggle)
        await("not favourite") { toggle.takeIf { !it.isActivated } }
        assertEquals(emptyList<String>(), favourites())
    }

    @Test
    fun theAppearanceChosenInTheReaderIsKeptForTheUser() {
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        fun openAppearance(): View {
            reader.requireView().findViewById<View>(R.id.readerAppearance).performClick()
            return await("appearance") { (reader.childFragmentManager.findFragmentByTag(ReaderThemeDialogFragment.TAG) as? ReaderThemeDialogFragment)?.view }
        }
        var dialog = openAppearance()
        dialog.findViewById<RadioButton>(R.id.sepia).performClick()
        dialog.findViewById<View>(R.id.btFontIncrease).performClick()
        dialog.findViewById<RadioButton>(R.id.veryLarge).performClick()
        val db = ((app as BeatApplication).generatedComponent() as AppComponent).beatDatabaseProvider.get().openHelper.readableDatabase
        fun kept() = db.query("SELECT palette, font_scale_factor FROM reader_theme").use { if (it.moveToFirst()) it.getString(0) to it.getDouble(1) else null }
        await("kept") { kept()?.takeIf { it.first == "SEPIA" && it.second > 1.0 } }
        assertEquals("SEPIA" to 1.1, kept())
        // The reader's text follows it.
        await("sepia text") { reader.view?.findViewById<TextView>(R.id.readerText)?.takeIf { it.currentTextColor == Palette.SEPIA.textColor } }
        await("wide line spacing") { reader.view?.findViewById<TextView>(R.id.readerText)?.takeIf { it.lineSpacingMultiplier == LineInterval.LARGE.value } }
        // A font picked on the dialog's pager draws the text in it.
        val plain = reader.requireView().findViewById<TextView>(R.id.readerText).typeface
        dialog.findViewById<ViewPager2>(R.id.pager).currentItem = Font.IBM_REGULAR.ordinal
        await("serif text") { reader.view?.findViewById<TextView>(R.id.readerText)?.takeIf { it.typeface != null && it.typeface != plain } }

        // Opened again, the dialog reads the kept palette back.
        (reader.childFragmentManager.findFragmentByTag(ReaderThemeDialogFragment.TAG) as ReaderThemeDialogFragment).dismiss()
        await("dismissed") { true.takeIf { reader.childFragmentManager.findFragmentByTag(ReaderThemeDialogFragment.TAG) == null } }
        dialog = openAppearance()
        await("sepia shown") { true.takeIf { dialog.findViewById<RadioButton>(R.id.sepia).isChecked } }
    }


    /** Opens the reader with the download queue's worker on and a metered network; gives its download control. */
    private fun readerDownload(): Pair<ReaderFragment, DownloadView> {
        useAppWorkManager(app as BeatApplication)
        mobileNetwork(validated = true)
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        val view = reader.requireView().findViewById<DownloadView>(R.id.readerDownload)
        idle(2)
        assertEquals(DownloadStatus.NONE, view.downloadStatus)
        return reader to view
    }

    /** Clicks the control and answers OK to the reader's dialog it opens; gives the dialog's message. */
    private fun clickAndConfirm(reader: ReaderFragment, view: View): String {
        view.performClick()
        val dialog = await("dialog") { reader.childFragmentManager.fragments.firstOrNull { it is DialogFragment && it.isResumed } }
        val message = dialog.requireView().findViewById<TextView>(R.id.tv_action_dialog_message).text.toString()
        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        await("dialog closed") { true.takeIf { !dialog.isAdded } }
        return message
    }

    @Test
    fun theEbookDownloadsFromTheReaderOnceTheMeteredNetworkIsAcceptedAndRemoveAsksFirst() {
        val (reader, view) = readerDownload()
        // Downloads are Wi-Fi only and the network is metered: the reader asks first, and OK downloads anyway.
        assertEquals(app.getString(R.string.metered_download_dialog_text), clickAndConfirm(reader, view))
        await("downloaded", 300) { view.takeIf { it.downloadStatus == DownloadStatus.COMPLETED } }
        assertTrue(File(app.filesDir, "content/r3").list()!!.isNotEmpty())

        // Remove warns with the book's title; OK deletes the file.
        assertTrue(clickAndConfirm(reader, view).contains("Low Tide"))
        await("removed") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertFalse(File(app.filesDir, "content/r3").exists())
    }

    @Test
    fun aDownloadedEbookIsReadFromItsFileWithTheBackendStopped() {
        TelnetroReaderFramework.setLicenseOptions("test-licence", "test-secret")
        val (reader, view) = readerDownload()
        clickAndConfirm(reader, view)
        await("downloaded", 300) { view.takeIf { it.downloadStatus == DownloadStatus.COMPLETED } }
        backend.stop()
        activity.onBackPressedDispatcher.onBackPressed()
        await("reader closed") { true.takeIf { activity.supportFragmentManager.find("ReaderFragment") == null } }
        // Opened again with no server: the book comes from the downloaded file.
        val again = readFromMyBooks()
        await("first document") { textOf(again)?.takeIf { it.isNotEmpty() } }
        assertEquals("Low Tide\nA body at low tide.", textOf(again))
        // Its download control opens on the finished download: the tick, not the download arrow.
        val icon = again.requireView().findViewById<ImageView>(R.id.iv_download)
        assertEquals(R.drawable.ic_download_complete, await("downloaded") { shadowOf(icon.drawable).createdFromResId.takeIf { it != R.drawable.ic_download } })
    }

    @Test
    fun aDownloadWaitingForTheNetworkIsCancelledFromTheReaderBehindItsWarning() {
        val (reader, view) = readerDownload()
        // Without a validated network the download's work waits, and the book shows as downloading.
        mobileNetwork(validated = false)
        clickAndConfirm(reader, view)
        await("queued", 300) { view.takeIf { it.downloadStatus == DownloadStatus.IN_PROGRESS } }
        val download = reader.viewModel.downloadJob!!
        assertTrue(download.isActive)

        assertTrue(clickAndConfirm(reader, view).contains("Low Tide"))
        await("cancelled") { view.takeIf { it.downloadStatus == DownloadStatus.NONE } }
        assertTrue(download.isCancelled)
    }

    @Test
    fun markedFinishedInTheReaderTheBookIsTheUsersFinishedOneAndItsEndShows() {
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        reader.requireView().findViewById<View>(R.id.readerFinish).performClick()
        await("reader closed") { true.takeIf { activity.supportFragmentManager.find("ReaderFragment") == null } }
        // Home carries the finish out: the end of the book shows, and the release is kept as finished.
        await("end of book") { activity.supportFragmentManager.find("ReleaseFinishFragment") }
        val db = ((app as BeatApplication).generatedComponent() as AppComponent).beatDatabaseProvider.get().openHelper.readableDatabase
        await("finished") { db.query("SELECT release_id FROM finished_release").use { c -> c.takeIf { it.moveToFirst() }?.getString(0) } }
        assertEquals(1, db.query("SELECT * FROM finished_release WHERE release_id = 'r3'").use { it.count })
    }

    @Test
    fun aBookmarkAddedInTheReaderKeepsItsNoteAndWhereTheReaderStands() {
        TelnetroReaderFramework.setLicenseOptions("test-licence", "test-secret")
        readElsewhere("r3")
        activity = startLoggedIn()
        val reader = readFromMyBooks()
        await("first document") { textOf(reader)?.takeIf { it.isNotEmpty() } }
        reader.showDocument(1)
        await("next document") { textOf(reader)?.takeIf { it.startsWith("The Harbour") } }
        reader.requireView().findViewById<View>(R.id.readerBookmark).performClick()
        val dialog = await("note") { reader.childFragmentManager.findFragmentByTag(bookmarks.CreateBookmarkDialogFragment.TAG)?.view }
        dialog.findViewById<EditText>(R.id.note).setText("The harbour master")
        dialog.findViewById<View>(R.id.create_button).performClick()
        // Kept on the server and on the device: an e-book bookmark at the second of the book's two documents.
        val db = ((app as BeatApplication).generatedComponent() as AppComponent).beatDatabaseProvider.get().openHelper.readableDatabase
        fun kept() = db.query("SELECT note, position_type, reader_position_ratio FROM bookmark").use { if (it.moveToFirst()) Triple(it.getString(0), it.getString(1), it.getFloat(2)) else null }
        await("bookmark") { kept() }
        assertEquals(Triple("The harbour master", "ebook", 0.5f), kept())

        // Listed in the contents dialog's Bookmarks tab; a tap goes back to where it was made.
        reader.showDocument(0)
        await("first document again") { textOf(reader)?.takeIf { it.startsWith("Low Tide") } }
        reader.requireView().findViewById<View>(R.id.readerContents).performClick()
        val contents = await("contents") { reader.childFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG)?.view }
        contents.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val note = await("listed") { contents.findViewById<View>(R.id.secondaryList).withText("The harbour master") }
        assertTrue(note.isShown)
        generateSequence(note) { it.parent as? View }.first { it.parent === contents.findViewById(R.id.secondaryList) }.performClick()
        await("bookmark shown") { textOf(reader)?.takeIf { it.startsWith("The Harbour") } }

        // Edit shows each row's delete button; deleting takes the bookmark off the device, and the empty list says so.
        await("dismissed") { true.takeIf { reader.childFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG) == null } }
        reader.requireView().findViewById<View>(R.id.readerContents).performClick()
        val again = await("contents again") { reader.childFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG)?.view }
        again.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        await("listed again") { again.findViewById<View>(R.id.secondaryList).withText("The harbour master") }
        again.findViewById<View>(R.id.cbBookmarksEdit).performClick()
        await("delete button") { again.findViewById<View>(R.id.ib_bookmark_delete)?.takeIf { it.isShown } }.performClick()
        await("placeholder") { again.findViewById<View>(R.id.placeholderBookmarks).takeIf { it.isShown } }
        assertEquals(null, kept())
    }
}
