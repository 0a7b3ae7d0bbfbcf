package bookmarks

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.DEFAULT_ARGS_KEY
import app.api.StandInClient
import app.home.HomeFragment
import app.home.HomeViewModel
import app.media.playback.PlaybackCallback
import app.di3.AppComponent
import app.media.model.Bookmark
import app.media.model.PlaybackPosition
import app.result.Result
import kotlinx.coroutines.flow.first
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.BasePlaybackActionHandler
import playback.ReleasePlaybackActionHandler
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import testsupport.*

/**
 * Bookmarks as a user makes and uses them, on the app's wiring against the stand-in backend: the
 * player's bookmark button keeps the position on the server and the device, and the bookmarks list
 * (its view model as the app's factory makes it; the screen itself is walked in ReleaseDetailsFlowTest) shows it,
 * plays from it and deletes it.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() {
        closeApp()
        backend.stop()
    }

    /** The ids of the user's bookmarks of r1 as the server keeps them. */
    private fun serverBookmarks(): String = onWorker {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + "releases/r1/tracks/bookmarks").build()).execute().use { it.body!!.string() }
    }

    /** Home with r1 (tracks t1 1800 s, t2 1500 s) in the player, from its start. */
    private fun home(): FragmentActivity {
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        return launchApp()
    }

    @Test
    fun aBookmarkMadeInThePlayerIsListedPlayedAndDeleted() {
        val activity = home()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val handler = component.releasePlaybackActionHandlerProvider.get()
        val progress = component.playbackStateDispatcherProvider.get().progressState
        runUntil { player.viewModel.playbackInfo.value != null }
        // The second track, 600 s in: 2400 s into the release.
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 2400, false)) }
        runUntil { progress.value?.item?.itemId == "t2" }

        player.requireView().findViewById<View>(R.id.bt_bookmark).performClick()
        runUntil { "\"t2\"" in serverBookmarks() }
        assertTrue(serverBookmarks().contains("\"entity_id\":\"t2\""))

        val extras = MutableCreationExtras(player.defaultViewModelCreationExtras).apply {
            set(DEFAULT_ARGS_KEY, bundleOf("release_id" to "r1"))
            set(SAVED_STATE_REGISTRY_OWNER_KEY, player)
        }
        val vm = ViewModelProvider(ViewModelStore(), player.defaultViewModelProviderFactory, extras)[BookmarksViewModel::class.java]
        var listed: List<Bookmark> = emptyList()
        vm.bookmarks.observeForever { listed = it }
        runUntil { listed.isNotEmpty() }
        val bookmark = listed.single()
        assertEquals("t2", bookmark.entityId)
        assertEquals(PlaybackPosition.PlaybackPosition(2400, 600), bookmark.position)

        // Back to the start, then the bookmark plays its place again.
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 0, false)) }
        runUntil { progress.value?.item?.itemId == "t1" }
        vm.playFromBookmark(bookmark)
        runUntil { progress.value?.item?.itemId == "t2" }
        // From there it plays on (Robolectric's audio output takes sound at once).
        assertTrue(progress.value!!.releaseSeconds in 2400..3300)

        // The list's "stream anyway" on a metered network lifts the Wi-Fi-only setting playback reads, then plays the bookmark.
        val streamOnWifi = component.settingsInteractorProvider.get().streamOnWifi
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 0, false)) }
        runUntil { progress.value?.item?.itemId == "t1" }
        streamOnWifi.set(true)
        // A tap asks first: the stream-anyway question, for that bookmark.
        var asked: String? = null
        vm.trackEvent.observeForever { asked = it }
        vm.playFromBookmark(bookmark)
        runUntil { asked != null }
        assertEquals(bookmark.id, asked)
        assertEquals("t1", progress.value?.item?.itemId)
        vm.confirmStreamOnMeteredNetwork(bookmark.id)
        runUntil { progress.value?.item?.itemId == "t2" }
        assertEquals(false, runBlocking { streamOnWifi.flow.first() })
        assertTrue(progress.value!!.releaseSeconds in 2400..3300)

        vm.deleteBookmark(bookmark.id)
        runUntil { listed.isEmpty() }
        assertEquals(emptyList<Bookmark>(), listed)
        assertTrue(!serverBookmarks().contains("t2"))
    }

    @Test
    fun aBookmarkTheServerNoLongerHoldsStaysListedWhenItsDeleteIsRefused() {
        val activity = home()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        runUntil { component.playbackStateDispatcherProvider.get().progressState.value != null && player.viewModel.playbackInfo.value != null }
        player.requireView().findViewById<View>(R.id.bt_bookmark).performClick()
        val id = { Regex("\"id\":\"([^\"]+)\"").find(serverBookmarks())?.groupValues?.get(1) }
        runUntil { id() != null }
        val bookmarkId = id()!!
        val repository = component.bookmarkInteractorProvider.get()
        onWorker { repository.fetchBookmarks("r1") }
        // Deleted elsewhere (another device): the server answers the app's delete with 404.
        onWorker {
            val standIn = StandInClient(backend.baseUrl).apply { login() }
            standIn.client.newCall(Request.Builder().url(backend.baseUrl + "bookmarks/$bookmarkId").delete().build()).execute().close()
        }
        val listed = { runBlocking { repository.observeBookmarks("r1").first() } }
        runUntil { listed().isNotEmpty() }
        assertTrue(onWorker { repository.deleteBookmark(bookmarkId) } is Result.Error)
        assertEquals(listOf(bookmarkId), listed().map { it.id })
    }

    @Test
    fun aLongPressOnThePlayersBookmarkAsksForANoteAndKeepsItWithTheBookmark() {
        val activity = home()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        runUntil { component.playbackStateDispatcherProvider.get().progressState.value != null && player.viewModel.playbackInfo.value != null }
        player.requireView().findViewById<View>(R.id.bt_bookmark).performLongClick()
        val dialog = { fragments(activity.supportFragmentManager).singleOrNull { it.javaClass.simpleName == "CreateBookmarkDialogFragment" } }
        runUntil { dialog()?.view != null }
        dialog()!!.requireView().findViewById<EditText>(R.id.note).setText("  The storm begins ")
        dialog()!!.requireView().findViewById<View>(R.id.create_button).performClick()
        runUntil { "The storm begins" in serverBookmarks() }
        assertTrue(serverBookmarks().contains("\"note\":\"The storm begins\""))
        assertTrue(serverBookmarks().contains("\"entity_id\":\"t1\""))
        runUntil { dialog() == null }
        assertEquals(null, dialog())
    }

    @Test
    fun aBookmarkRefusedOnAMeteredNetworkAsksToStreamAnyway() {
        val activity = home()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val handler = component.releasePlaybackActionHandlerProvider.get()
        val progress = component.playbackStateDispatcherProvider.get().progressState
        val list = player.requireView().findViewById<RecyclerView>(R.id.bookmarks)
        // Home puts the release played last back where it was left once the user's progresses are fetched; that
        // is waited for, or it could move the player back to t1 after the move to t2 below.
        val home = fragments(activity.supportFragmentManager).filterIsInstance<HomeFragment>().single()
        runUntil { ViewModelProvider(home)[HomeViewModel::class.java].lastProgressesJob?.isCompleted == true }
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 1800, false)) }
        runUntil { progress.value?.item?.itemId == "t2" }
        player.requireView().findViewById<View>(R.id.bt_bookmark).performClick()
        // (after the car-mode row and the select-all header)
        val row = { list.findViewHolderForAdapterPosition(2)?.itemView?.takeIf { it.findViewById<View>(R.id.ib_bookmark_delete) != null } }
        await("the bookmark's row") { row() }
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 0, false)) }
        runUntil { progress.value?.item?.itemId == "t1" }

        // Streaming is Wi-Fi only and the network is metered: the tap asks first.
        val streamOnWifi = component.settingsInteractorProvider.get().streamOnWifi
        streamOnWifi.set(true)
        row()!!.performClick()
        val dialog = { player.parentFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog")?.view }
        runUntil { dialog() != null }
        // Nothing was started: the release stays submitted, not played.
        val engine = component.playerEngineProvider.get()
        assertFalse(engine.state in BasePlaybackActionHandler.ACTIVE_STATES || engine.state == EngineState.ENDED)
        // The track and second each play starts from (where it stands later depends on how fast Robolectric plays).
        val starts = mutableListOf<Pair<String, Long>>()
        engine.addCallback(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackCallback::class.java)) { _, method, args ->
            if (method.name == "onItemStarted") starts += ((args[1] as PlaybackEngineItem).tag as ReleasePlaybackActionHandler.TrackItem).itemId to (args[0] as Long) / 1000
            null
        } as PlaybackCallback)
        dialog()!!.findViewById<View>(R.id.bt_positive).performClick()
        runUntil { !runBlocking { streamOnWifi.flow.first() } }
        assertEquals(false, runBlocking { streamOnWifi.flow.first() })
        // Then the release plays from the bookmark's place: t2 from its start, not t1 where the player stood.
        runUntil { starts.isNotEmpty() }
        assertEquals("t2" to 0L, starts.first())
    }

    /** The player's own bookmark list: the placeholder, then a bookmark made in the player, played from and deleted. */
    @Test
    fun thePlayersBookmarkListPlaysFromABookmarkAndSelectAllShowsItsDelete() {
        val activity = home()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val handler = component.releasePlaybackActionHandlerProvider.get()
        val progress = component.playbackStateDispatcherProvider.get().progressState
        val list = player.requireView().findViewById<RecyclerView>(R.id.bookmarks)
        runUntil { list.isShown && list.withText(app.getString(R.string.bookmarks_placeholder)) != null }
        assertTrue(list.withText(app.getString(R.string.bookmarks_placeholder)) != null)

        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 1800, false)) }
        runUntil { progress.value?.item?.itemId == "t2" }
        player.requireView().findViewById<View>(R.id.bt_bookmark).performClick()
        val row = { list.findViewHolderForAdapterPosition(2)?.itemView?.takeIf { it.findViewById<View>(R.id.ib_bookmark_delete) != null } }
        // The player fetched r1's bookmarks (and tracks) when it came to hold it; the new one joins them.
        await("the bookmark's row") { row() }
        runUntil { list.withText(app.getString(R.string.bookmarks_placeholder)) == null }
        assertEquals(null, list.withText(app.getString(R.string.bookmarks_placeholder)))

        // Back to the start; a tap on the row plays from the bookmark.
        onWorker { handler.submitForPlayback(ReleasePlaybackActionHandler.PlaybackSubmitCommand("r1", 0, false)) }
        runUntil { progress.value?.item?.itemId == "t1" }
        row()!!.performClick()
        runUntil { progress.value?.item?.itemId == "t2" }
        assertTrue(progress.value!!.releaseSeconds in 1800..3300)

        // Select all shows each row's delete; deleting the last one brings the placeholder back.
        val selectAll = list.findViewById<CheckBox>(R.id.cb_bookmarks_edit)
        assertEquals(app.getString(R.string.selectAll), selectAll.text.toString())
        selectAll.performClick()
        runUntil { row()?.findViewById<View>(R.id.ib_bookmark_delete)?.isShown == true }
        assertEquals(app.getString(R.string.deselectAll), selectAll.text.toString())
        row()!!.findViewById<View>(R.id.ib_bookmark_delete).performClick()
        runUntil { list.withText(app.getString(R.string.bookmarks_placeholder)) != null && "t2" !in serverBookmarks() }
        assertTrue(!serverBookmarks().contains("t2"))
    }
}
