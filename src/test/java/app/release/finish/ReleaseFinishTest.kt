package app.release.finish

import android.view.View
import android.widget.TextView
import app.di3.AppComponent
import app.media.model.Action
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.*

/**
 * The end of a release as a user reaches it: the last track plays out, the release's finish is left
 * for Home (playback.ReleaseFinishTracker), and Home opens the end-of-book screen for it.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseFinishTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    @Test
    fun theLastTrackPlayedOutOpensTheEndOfBookScreen() {
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        val activity = launchApp()
        val finish = { fragments(activity.supportFragmentManager).filterIsInstance<ReleaseFinishFragment>().singleOrNull() }
        runUntil { component.playbackStateDispatcherProvider.get().progressState.value != null }
        assertNull(finish())

        // The last track (t2, 1800 s to 3300 s) plays its last second.
        onWorker { component.releasePlaybackActionHandlerProvider.get().submit("r1", false, 3299) }
        runUntil { finish()?.view?.findViewById<TextView>(R.id.tv_release_title)?.text?.isNotEmpty() == true }
        assertEquals("Low Tide", finish()!!.requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
        // Home has carried the finish out: it is no longer pending.
        val pending = { runBlocking { component.beatDatabaseProvider.get().postponedActionDao().observeByAction("u1", Action.FINISH_RELEASE).first() } }
        runUntil { pending() == null }
        assertNull(pending())
    }

    @Test
    fun closingTheEndOfBookScreenReachedWithThePlayerOpenShowsHomeWhole() {
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        val activity = launchApp()
        val player = { fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single { it.isAdded } }
        runUntil { component.playbackStateDispatcherProvider.get().progressState.value != null }
        activity.findViewById<View>(R.id.release_panel).performClick()
        runUntil { player().isOpen() && player().requireView().alpha == 1f }
        onWorker { component.releasePlaybackActionHandlerProvider.get().submit("r1", false, 3299) }
        await("end-of-book screen") { fragments(activity.supportFragmentManager).filterIsInstance<ReleaseFinishFragment>().singleOrNull()?.view }
            .findViewById<View>(R.id.ib_close).performClick()
        runUntil { fragments(activity.supportFragmentManager).none { it is ReleaseFinishFragment } }
        idle(3)
        // The end closes the player: Home comes back with it closed and the bottom navigation in place or, had the
        // end-of-book screen come first, with it open, drawn and its bar hidden; never half-closed.
        val whole = { if (player().isOpen()) player().requireView().alpha == 1f && !activity.findViewById<View>(R.id.release_panel).isShown else player().isClosed() && activity.findViewById<View>(R.id.bottomnav).translationY == 0f }
        runUntil(whole)
        assertTrue(whole())
    }
}
