/*
 * Feeds PlayerProgressDispatcher fake player events and checks which position reports it emits.
 * The fake Player reads state, position and rate from test fields and captures the listener the
 * dispatcher registers. Tests set the fields and then call that listener directly. A coroutine on
 * Dispatchers.IO collects progressFlow into a synchronized list, which awaitSent polls. The report
 * threshold is 10 s.
 */
package app.progress5

import android.net.Uri
import app.media.playback.PlaybackCallback
import app.progress4.ProgressDispatchInfo
import app.progress4.ProgressDispatchReason
import config.ProgressConfig
import java.util.Collections
import java.util.concurrent.CountDownLatch
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.Player

/**
 * Which player events become position reports for the progress sync, and at which positions.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressDispatcherTest {
    private var state = EngineState.IDLE
    private var position = 0L
    private var rate = 1f
    private lateinit var callback: PlaybackCallback
    /**
     * Any Player method not overridden here goes to a proxy that throws, so an unexpected call
     * fails the test.
     */
    private val player = object : Player by (java.lang.reflect.Proxy.newProxyInstance(
        Player::class.java.classLoader, arrayOf(Player::class.java)) { _, _, _ -> error("unused") } as Player) {
        override fun getState() = state
        override fun getPosition() = position
        override fun getPlaybackRate() = rate
        override fun getCurrentItem(): PlaybackEngineItem? = null
        // The dispatcher is built after player and must register here during construction;
        // otherwise the lateinit callback is unset when the tests use it.
        override fun addListener(listener: PlaybackCallback) { callback = listener }
    }
    private val item = PlaybackEngineItem(null, Uri.parse("https://127.0.0.1/t1"))
    private val dispatcher = PlayerProgressDispatcher(player, ProgressConfig(10.seconds))
    private val sent = Collections.synchronizedList(mutableListOf<ProgressDispatchInfo>())
    /**
     * Collection starts when the test instance is built and is cancelled in stop().
     */
    private val collector = CoroutineScope(Dispatchers.IO).apply { launch { dispatcher.progressFlow.collect { sent += it } } }

    @After
    fun stop() = collector.cancel()

    private fun awaitSent(n: Int): List<Pair<ProgressDispatchReason, Long>> {
        // Waits up to 3 s for n reports, then 50 ms more, so an extra unexpected report still
        // shows up in the returned list.
        val until = System.currentTimeMillis() + 3000
        while (sent.size < n && System.currentTimeMillis() < until) Thread.sleep(10)
        Thread.sleep(50)
        return sent.map { it.dispatchReason to it.positionMillis }
    }

    private fun start(at: Long) {
        position = at; state = EngineState.PLAYING
        callback.onRepeatChanged(EngineState.PLAYING, EngineState.IDLE, item)
    }

    private fun pause(at: Long) {
        position = at; state = EngineState.PAUSED
        callback.onRepeatChanged(EngineState.PAUSED, EngineState.PLAYING, item)
    }

    @Test
    fun periodicReportWaitsForTheThresholdScaledBySpeedThenPauseReports() {
        rate = 2f
        start(0)
        // Since the start at 0, 15000 ms is below 10 s x 2.0 = 20000 ms, so no report; 20000 ms
        // reaches the threshold.
        callback.onItemSelected(15_000, item) // under 10 s x 2.0
        callback.onItemSelected(20_000, item)
        assertEquals(listOf(ProgressDispatchReason.PERIODIC to 20_000L), awaitSent(1))
        pause(25_000)
        assertEquals(ProgressDispatchReason.PAUSE to 25_000L, awaitSent(2)[1])
    }

    @Test
    fun aPauseStillQueuedWhenPlaybackResumesLeavesTheResumedPeriodicReportsOn() {
        val gate = CountDownLatch(1)
        // A job in dispatcher.scope waits on the latch, and countDown releases it only after the
        // pause and the restart at 6000 have both been signalled.
        dispatcher.scope.launch { gate.await() }
        start(0)
        pause(5_000)
        start(6_000)
        gate.countDown()
        awaitSent(1)
        callback.onItemSelected(20_000, item)
        // 20000 ms is 14 s past the restart at 6000, over the 10 s threshold at rate 1.
        assertEquals(ProgressDispatchReason.PERIODIC to 20_000L, awaitSent(2).last())
    }

    @Test
    fun seekInTheAnchorSecondIsSkippedAndPausedSeeksSendNothing() {
        start(12_900)
        // 12400 and the start at 12900 both fall within second 12. No report is expected for this
        // seek.
        callback.onProgress(0, 12_400, item)
        pause(14_000)
        callback.onProgress(0, 30_000, item)
        // Only one report arrives, so awaitSent(2) runs its full 3 s. That shows the paused seek
        // to 30000 sent nothing.
        assertEquals(listOf(ProgressDispatchReason.PAUSE to 14_000L), awaitSent(2))
    }
}
