/*
 * Plays a stream through the app's player engine and drives the sleep timer from the full-screen
 * player, both through the UI and directly through the sleep mode controller. The first test picks
 * the 5-minute entry from the timer sheet. It then advances the paused main looper's clock by 60
 * and then by 240 seconds, checking the button label each time and that the engine goes from
 * PLAYING_BUFFERING to BUFFERING when the countdown ends. The second test starts the timer in code
 * and checks that the sleep button then opens the cancel dialog instead of the timer sheet. Two
 * @After methods close the app and the server, and the open streams.
 */
package app.sleeptimer

import android.os.Looper
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.util.concurrent.TimeUnit
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import player.engine.EngineState
import testsupport.*

/**
 * The sleep timer chosen in the full-screen player on Home: its countdown runs on the clock and
 * pauses the playback at zero.
 */
@RunWith(RobolectricTestRunner::class)
class SleepTimerTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    @After
    fun closeSockets() = closeStreams()

    @Test
    fun theTimerChosenInThePlayerPausesThePlaybackWhenItRunsOut() {
        addRawAudioDecoder()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val activity = launchApp()
        // single() fails unless exactly one FullScreenPlayerFragment is among the fragments found.
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val engine = component.playerEngineProvider.get()
        // The engine is expected to stay in PLAYING_BUFFERING on this stream, so a later change of
        // state can only come from the timer.
        engine.player().playNow(PlaybackEngineItem(ResourceSourceType.REMOTE_PROGRESSIVE, stallingStream()), 0L, null)
        runUntil { engine.state == EngineState.PLAYING_BUFFERING }
        assertEquals(EngineState.PLAYING_BUFFERING, engine.state)

        // The sheet lists the times; the first is 5 minutes.
        player.requireView().findViewById<View>(R.id.bt_sleep).performClick()
        // Waits until the timer sheet's second list has rows; the safe-call chain yields 0 while
        // the dialog or its view does not exist yet.
        runUntil { (player.parentFragmentManager.findFragmentByTag(SleepTimerDialogFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.second_list)?.childCount ?: 0) > 0 }
        val list = player.parentFragmentManager.findFragmentByTag(SleepTimerDialogFragment.TAG)!!.requireView().findViewById<RecyclerView>(R.id.second_list)
        assertEquals(5, list.adapter!!.itemCount)
        list.getChildAt(0).performClick()
        val sleepMode = component.sleepModeControllerProvider.get()
        runUntil { sleepMode.state.value }
        // Five minutes in seconds: 5 * 60 = 300.
        assertEquals(300, sleepMode.countdown.value)
        val button = player.requireView().findViewById<Button>(R.id.bt_sleep)
        runUntil { button.text.toString() == "5 min" }
        assertEquals("5 min", button.text.toString())

        // The countdown follows the clock, and at zero the player pauses.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        runUntil { button.text.toString() == "4 min" }
        assertEquals("4 min", button.text.toString())
        assertEquals(EngineState.PLAYING_BUFFERING, engine.state)
        // Another 240 seconds brings the countdown to 0, 300 seconds in all.
        shadowOf(Looper.getMainLooper()).idleFor(240, TimeUnit.SECONDS)
        // At zero the timer turns its state off and the engine drops to BUFFERING, which this test
        // takes as the pause.
        runUntil { !sleepMode.state.value && engine.state == EngineState.BUFFERING }
        assertFalse(sleepMode.state.value)
        assertEquals(EngineState.BUFFERING, engine.state)
    }

    @Test
    fun whileTheTimerRunsThePlayersSleepButtonAsksToTurnItOff() {
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val activity = launchApp()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val sleepMode = component.sleepModeControllerProvider.get()
        // Started in code with 300 seconds, skipping the sheet.
        sleepMode.start(300)
        runUntil { sleepMode.state.value }
        player.requireView().findViewById<View>(R.id.bt_sleep).performClick()
        val dialog = { player.parentFragmentManager.findFragmentByTag("sleep_timer_cancel_dialog")?.view }
        runUntil { dialog() != null }
        // While the timer runs, the click shows the cancel dialog and not the timer sheet.
        assertEquals(null, player.parentFragmentManager.findFragmentByTag(SleepTimerDialogFragment.TAG))
        // The positive button turns the timer off.
        dialog()!!.findViewById<View>(R.id.bt_positive).performClick()
        runUntil { !sleepMode.state.value }
        assertFalse(sleepMode.state.value)
    }
}
