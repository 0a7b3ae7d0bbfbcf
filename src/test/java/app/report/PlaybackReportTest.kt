package app.report

import android.net.Uri
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.downloads.dropAppWorkManager
import app.downloads.useAppWorkManager
import app.di3.AppComponent
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.model.PlaybackItem
import player.CoverMode
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType

/** Playback reports on the app's wiring: the engine plays, the reporter commits, WorkManager posts. */
@RunWith(RobolectricTestRunner::class)
class PlaybackReportTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    private val component = app.generatedComponent() as AppComponent

    /** WorkManager keeps the JVM's first instance: each test's report work runs on its own application. */
    @Before
    fun workManager() = useAppWorkManager(app)

    @After
    fun stop() { testsupport.closeStreams(); dropAppWorkManager(); backend.stop() }

    private data class Track(
        override val itemId: String,
        override val hasNextItem: Boolean = false,
        override val releaseId: String = "r1",
        override val itemType: CoverMode = CoverMode.RELEASE,
        override val offsetSeconds: Int = 0,
        override val durationSeconds: Int = 3,
    ) : PlaybackItem

    /**
     * Robolectric's audio output takes the whole file at once, so the engine plays this track to
     * its end in one step: the stretch is reported when the item ends (PlaybackReporterTest has the
     * pause, seek and speed rules on a scripted player).
     */
    @Test
    fun aPlayedTrackIsStoredAndPostedByTheWorker() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        addRawAudioDecoder()
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "track.wav"), millis = 3000))
        val player = component.playerEngineProvider.get().player()
        player.playNow(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav, 3000L, tag = Track("t1")), 0L, null)

        awaitPosted()
        val report = backend.reports.single()
        assertTrue(report["action"] in setOf("item_submit_active", "end"))
        assertEquals(listOf("t1", "u1", 0, 3), listOf(report["entity_id"], report["user_id"],
            (report["start_position"] as Number).toInt(), (report["stop_position"] as Number).toInt()))
        assertTrue(runBlocking { registry.ReflectionHelper.factory!!.createRepository().getReports() }.isEmpty())
    }

    /** Played for 2 s, then paused with the engine's pause: that stretch is reported and posted. */
    @Test
    fun aPausedStretchIsStoredAndPostedByTheWorker() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        addRawAudioDecoder()
        val engine = component.playerEngineProvider.get()
        val more = java.util.concurrent.CountDownLatch(1)
        testsupport.lagAudioOutput()
        engine.player().playNow(PlaybackEngineItem(ResourceSourceType.REMOTE_PROGRESSIVE, testsupport.stallingStream(more), 60_000L, tag = Track("t1", durationSeconds = 60)), 0L, null)
        runUntil { engine.state == EngineState.PLAYING }
        more.countDown()
        runUntil { engine.player().getPosition() >= 2000 }
        assertEquals(EngineState.PLAYING, engine.state)
        engine.player().pause()

        awaitPosted()
        val report = backend.reports.single()
        assertEquals(listOf("pause", "t1", 2), listOf(report["action"], report["entity_id"], (report["stop_position"] as Number).toInt()))
        assertTrue((report["start_position"] as Number).toInt() < 2)
        assertTrue(runBlocking { registry.ReflectionHelper.factory!!.createRepository().getReports() }.isEmpty())
        engine.player().stop()
    }

    /** Runs the looper until WorkManager's report work has posted (at most 10 s). */
    private fun awaitPosted() {
        val work = WorkManager.getInstance(app)
        fun posted() = work.getWorkInfosForUniqueWork(ReportPlayerBroker.WORK_NAME).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED
        val until = System.currentTimeMillis() + 10_000
        while (!posted() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }
}
