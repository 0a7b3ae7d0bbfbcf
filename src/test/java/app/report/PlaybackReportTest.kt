package app.report

import android.net.Uri
import android.os.Looper
import app.di3.AppComponent
import java.io.File
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playback.model.PlaybackItem
import player.CoverMode
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType

/** Playback reports on the app's wiring: the engine plays, a pause commits, WorkManager posts. */
@RunWith(RobolectricTestRunner::class)
class PlaybackReportTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private data class Track(
        override val itemId: String,
        override val hasNextItem: Boolean = false,
        override val releaseId: String = "r1",
        override val itemType: CoverMode = CoverMode.RELEASE,
        override val offsetSeconds: Int = 0,
        override val durationSeconds: Int = 3,
    ) : PlaybackItem

    @Test
    fun aPauseAfterPlayingIsStoredAndPostedByTheWorker() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        addRawAudioDecoder()
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "long.wav"), millis = 60000))
        val player = component.playerEngineProvider.get().player()
        player.playNow(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav, 60000L, tag = Track("t1")), 0L, null)
        runUntil { player.getPosition() >= 1500 }
        player.pause()

        repeat(300) {
            if (backend.reports.isNotEmpty()) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val report = backend.reports.single()
        assertEquals("pause", report["action"])
        assertEquals("t1", report["entity_id"])
        assertEquals("u1", report["user_id"])
        assertTrue((report["stop_position"] as Number).toInt() >= 1)
    }
}
