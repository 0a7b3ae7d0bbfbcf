/*
 * Drives PlaybackReporter with a Player whose state, position and rate come from mutable test
 * fields, and collects every PlayerReport from its report flow on an IO coroutine. Each test
 * changes those fields and then calls the PlaybackCallback the reporter passed to addListener. It
 * then reads back (type, start, stop) triples through awaitSent. callback is only assigned inside
 * addListener, so using moveTo or callback before that throws.
 */
package app.report2

import android.net.Uri
import app.media.playback.PlaybackCallback
import app.report.PlayerReport
import app.report.ReportEventType
import app.report.ReportPlayerBrokerConfiguration
import java.util.Collections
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

/** Which player events become playback reports, over which stretch and at which speed. */
@RunWith(RobolectricTestRunner::class)
class PlaybackReporterTest {
    private var state = EngineState.IDLE
    private var position = 0L
    private var rate = 1f
    private lateinit var callback: PlaybackCallback
    private val item = PlaybackEngineItem(null, Uri.parse("https://127.0.0.1/t1"))
    /**
     * Every Player method not overridden below goes to a dynamic proxy that throws "unused". A
     * reporter call to anything but these five methods therefore fails the test.
     */
    private val player = object : Player by (java.lang.reflect.Proxy.newProxyInstance(
        Player::class.java.classLoader, arrayOf(Player::class.java)) { _, _, _ -> error("unused") } as Player) {
        override fun getState() = state
        override fun getPosition() = position
        override fun getPlaybackRate() = rate
        override fun getCurrentItem(): PlaybackEngineItem? = item
        override fun addListener(listener: PlaybackCallback) { callback = listener }
    }
    /**
     * The first test shows 60 acting as the periodic rate in seconds. Progress to 30 000 ms sends
     * nothing, while 61 000 ms sends one PERIODIC report.
     */
    private val reporter = PlaybackReporter(player, ReportPlayerBrokerConfiguration(player, object : events.EventSource<PlaybackEngineItem> {
        override fun map(item: PlaybackEngineItem): eventlog.EventEntry? = null
    }, 60))
    private val sent = Collections.synchronizedList(mutableListOf<PlayerReport>())
    /**
     * Collection starts as soon as the test instance is built and runs on Dispatchers.IO, so
     * reports arrive on another thread. That is why sent is a synchronized list and why stop()
     * cancels the scope.
     */
    private val collector = CoroutineScope(Dispatchers.IO).apply { launch { reporter.getReportFlow().collect { sent += it } } }

    @After
    fun stop() = collector.cancel()

    /**
     * Polls for up to 3 s until n reports arrive, then waits 50 ms more so that a surplus report
     * would still show in the result. It returns all reports, not just the first n.
     */
    private fun awaitSent(n: Int): List<Triple<ReportEventType, Long, Long>> {
        val until = System.currentTimeMillis() + 3000
        while (sent.size < n && System.currentTimeMillis() < until) Thread.sleep(10)
        Thread.sleep(50)
        return sent.map { Triple(it.type, it.startPosition, it.stopPosition) }
    }

    /**
     * Position and state change before onRepeatChanged fires with the new and old state. A
     * reporter that queries the player inside the callback therefore sees the new values.
     */
    private fun moveTo(next: EngineState, at: Long) {
        val old = state
        position = at; state = next
        callback.onRepeatChanged(next, old, item)
    }

    @Test
    fun periodicCommitsKeepTrackingAndAPauseUnderOneSecondIsDropped() {
        moveTo(EngineState.PLAYING, 0)
        callback.onItemSelected(30_000, item) // under the 60 s rate
        callback.onItemSelected(61_000, item)
        assertEquals(listOf(Triple(ReportEventType.PERIODIC, 0L, 61_000L)), awaitSent(1))
        callback.onItemSelected(122_000, item)
        assertEquals(Triple(ReportEventType.PERIODIC, 61_000L, 122_000L), awaitSent(2)[1])
        moveTo(EngineState.PAUSED, 125_000)
        assertEquals(Triple(ReportEventType.PAUSE, 122_000L, 125_000L), awaitSent(3)[2])

        // This pause comes 800 ms after resuming, and the assertion expects no fourth report.
        moveTo(EngineState.PLAYING, 130_000)
        moveTo(EngineState.PAUSED, 130_800)
        assertEquals(3, awaitSent(4).size)
    }

    @Test
    fun seekAndSpeedChangeCommitTheStretchBeforeThemAndTrackOn() {
        moveTo(EngineState.PLAYING, 10_000)
        // The SEEK report covers 10 000 to 20 000 and the following stretch starts at 50 000. So
        // onProgress(20 000, 50 000) is handled as a jump from 20 s to 50 s.
        callback.onProgress(20_000, 50_000, item)
        rate = 1.5f
        position = 55_000
        callback.onSpeedChanged(1.5f)
        moveTo(EngineState.ENDED, 60_000)
        assertEquals(listOf(Triple(ReportEventType.SEEK, 10_000L, 20_000L), Triple(ReportEventType.SPEED_CHANGE, 50_000L, 55_000L),
            Triple(ReportEventType.END, 55_000L, 60_000L)), awaitSent(3))
        // Each report carries the rate in force during its own stretch. That is 1 for the SEEK and
        // SPEED_CHANGE stretches, which precede the change, and 1.5 for the END stretch after it.
        assertEquals(listOf(1f, 1f, 1.5f), sent.map { it.speed })
    }
}
