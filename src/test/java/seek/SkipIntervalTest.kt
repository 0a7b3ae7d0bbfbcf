/*
 * Logs into the stub backend, launches the app and puts decoded sound in the playback engine, then
 * works the full-screen player's buttons. Login runs on an IO coroutine before the launch. The
 * test enqueues a minute of audio at its middle, opens the interval dialog, picks a choice and
 * reads the engine position after each skip. The app and the backend are shut down after each
 * test.
 */
package seek

import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType
import testsupport.*

/**
 * The skip interval, chosen by a long press on the full-screen player's rewind button: rewind and
 * fast-forward then move by it.
 */
@RunWith(RobolectricTestRunner::class)
class SkipIntervalTest {
    // The stub backend listens on port 8080 from construction, so it is up before the login.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    @Test
    fun rewindAndFastForwardMoveByTheChosenInterval() {
        addRawAudioDecoder()
        // The login runs on IO while runUntil waits for it; await then gives its result or
        // rethrows its failure.
        val login = CoroutineScope(Dispatchers.IO).async { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        runUntil { login.isCompleted }
        runBlocking { login.await() }
        val activity = launchApp()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        // A minute of sound, paused half-way.
        val engine = component.playerEngineProvider.get()
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "minute.wav"), millis = 60_000))
        // Starting at 30 000 ms, half of the 60 000 ms file, leaves room to skip either way.
        engine.player().enqueue(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav), 30_000L, null)
        runUntil { engine.state == EngineState.PAUSED }

        player.requireView().findViewById<View>(R.id.bt_rewind).performLongClick()
        // The dialog and its list appear later. A missing fragment, view or list counts as zero
        // children.
        runUntil { (player.parentFragmentManager.findFragmentByTag(SeekIncrementDialogFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.second_list)?.childCount ?: 0) > 0 }
        val list = player.parentFragmentManager.findFragmentByTag(SeekIncrementDialogFragment.TAG)!!.requireView().findViewById<RecyclerView>(R.id.second_list)
        assertEquals(4, list.adapter!!.itemCount)
        // The first choice, 10 s.
        list.getChildAt(0).performClick()
        // The controller holds the choice in seconds, so the wait ends at 10.
        runUntil { component.playbackController2Provider.get().playback.seekIncrement == 10 }

        player.requireView().findViewById<View>(R.id.bt_rewind).performClick()
        // 30 000 − 10 000 ms gives 20 000; the forward skip then gives 20 000 + 10 000 = 30 000.
        runUntil { engine.player().getPosition() == 20_000L }
        assertEquals(20_000L, engine.player().getPosition())
        player.requireView().findViewById<View>(R.id.bt_forward).performClick()
        runUntil { engine.player().getPosition() == 30_000L }
        assertEquals(30_000L, engine.player().getPosition())
    }
}
