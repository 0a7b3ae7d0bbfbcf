package progresstracking

import app.api.StandInClient
import app.di3.AppComponent
import app.media.model.PlaybackStatus
import android.net.Uri
import app.media.model.ActiveReaderProgress
import app.progress3.ProgressSource
import app.reader.tag.ReaderItemTag
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import playback.ReleasePlaybackActionHandler
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.ResourceSourceType
import tracking.PlaybackSource
import testsupport.*

/**
 * Where the user stopped in a release is kept in media_progress and sent to the backend, as the
 * app's start wires it, and comes back from the backend on a device that lacks it.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressTrackerTest {
    private var backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); closeStreams(); backend.stop() }

    private fun row() = onWorker { component.beatDatabaseProvider.get().mediaProgressDao().getProgressByMedia("u1", "r1") }

    /** The release's row in the progress-sync client's `progress` table. */
    private fun client(entity: String = "r1", type: String = "release") = onWorker {
        (component.progressClientDatabaseProvider.get().progressDao() as ProgressSource).findProgress(entity, type, "u1")
    }

    private fun serverProgresses(entity: String = "r1"): String = onWorker {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + "progresses?entity_id=$entity").build()).execute().use { it.body!!.string() }
    }

    @Test
    fun theReleasesPositionIsKeptAndTheBackendHoldsIt() {
        addRawAudioDecoder()
        // Played before up to a second before the release's end (t2 ends it at 3300 s).
        playedElsewhere(backend, "r1", 3_299)
        val source = component.internalPlaybackSourceProvider.get()
        assertEquals(Result.Success(Unit), onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) })

        // The last track plays out: its end is a report, at the release's end.
        val dispatcher = component.playbackStateDispatcherProvider.get()
        runUntil { runBlocking { dispatcher.playbackStateFlow.first() }.status == PlaybackStatus.ENDED }
        runUntil { row()?.remotePosition == 3300 }
        assertEquals(3300, row()?.localPosition)
        assertEquals(3300, row()?.remotePosition)
        // One progress on the backend.
        val held = serverProgresses()
        assertEquals(1, Regex("\"entity_id\":\"r1\"").findAll(held).count())
        assertEquals(true, held.contains("\"stop_position\":3300"))
        // The client's row keeps the backend's id and is no longer pending.
        assertEquals(false, client()?.pendingDispatch)
        assertEquals(true, held.contains("\"id\":\"${client()?.progressId}\""))

        // On a device without the row, Home brings the backend's position back (GET progresses).
        onWorker { component.beatDatabaseProvider.get().mediaProgressDao().deleteMediaProgress("u1") }
        launchController()
        runUntil { row() != null }
        assertEquals(3300 to null, row()?.let { it.remotePosition to it.localPosition })
    }

    /** Played for 2 s and paused with the player screen's toggle: the row and the backend hold where it stopped. */
    @Test
    fun aPausedReleasesPositionIsKeptAndTheBackendHoldsIt() {
        addRawAudioDecoder()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val engine = component.playerEngineProvider.get()
        val more = java.util.concurrent.CountDownLatch(1)
        lagAudioOutput()
        engine.player().playNow(PlaybackEngineItem(ResourceSourceType.REMOTE_PROGRESSIVE, stallingStream(more), 60_000L,
            tag = ReleasePlaybackActionHandler.TrackItem("t-r1", "r1", 0, 60, false, "Track")), 0L, null)
        runUntil { engine.state == EngineState.PLAYING }
        more.countDown()
        runUntil { engine.player().getPosition() >= 2000 }
        assertEquals(EngineState.PLAYING, engine.state)
        onWorker { component.playbackController2Provider.get().playback.togglePlayback(PlaybackSource.PLAYER_SCREEN) }
        runUntil { row()?.remotePosition == 2 }
        assertEquals(EngineState.PAUSED, engine.state)
        assertEquals(listOf(2, 2), row()?.let { listOf(it.localPosition, it.remotePosition) })
        // The stand-in keeps JSON numbers as doubles.
        assertEquals(true, Regex("\"stop_position\":2(\\.0)?[,}]").containsMatchIn(serverProgresses()))
        engine.player().stop()
    }

    /** A position played while the backend can't be reached waits in the client's table and goes with the next report. */
    @Test
    fun aPositionPlayedOfflineStaysPendingAndGoesOnceTheBackendAnswers() {
        addRawAudioDecoder()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val player = component.playerEngineProvider.get().player()
        val wav = Uri.fromFile(writeWav(File(app.cacheDir, "track.wav"), millis = 3000))
        fun play(release: String) = player.playNow(PlaybackEngineItem(ResourceSourceType.LOCAL_FILE, wav, 3000L,
            tag = ReleasePlaybackActionHandler.TrackItem("t-$release", release, 0, 3, false, "Track")), 0L, null)

        backend.stop()
        play("r1")
        runUntil { row()?.localPosition == 3 }
        assertEquals(listOf(true, null), client().let { listOf(it?.pendingDispatch, it?.progressId) })
        assertEquals(null, row()?.remotePosition)

        backend = StubBackend(8080).start()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        play("r2")
        runUntil { client("r2")?.pendingDispatch == false }
        assertEquals(false, client()?.pendingDispatch)
        assertEquals(3, row()?.remotePosition)
        assertEquals(true, serverProgresses().contains("\"id\":\"${client()?.progressId}\""))
    }

    /** A page the reader keeps goes, with its document's locator and the ratio read, to the backend. */
    @Test
    fun aPageReadIsKeptAndTheBackendHoldsIt() {
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        onWorker { component.readerRepositoryProvider.get().saveProgress(
            ActiveReaderProgress(ReaderItemTag("u1", "r3", "t3", null), 1, "chapter2.xhtml", 2, 0.5f)) }
        runUntil { client("t3", "track")?.pendingDispatch == false }
        val progress = onWorker { component.beatDatabaseProvider.get().mediaProgressDao().getProgressByMedia("u1", "t3") }
        assertEquals(listOf("chapter2.xhtml", 0.5f), listOf(progress?.remotePositionSelector, progress?.remotePositionRatio))
        val held = serverProgresses("t3")
        assertEquals(true, held.contains("\"reader_position_selector\":\"chapter2.xhtml\""))
        assertEquals(true, held.contains("\"id\":\"${client("t3", "track")?.progressId}\""))
    }
}
