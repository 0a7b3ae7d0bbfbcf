package progresstracking

import app.api.StandInClient
import app.di3.AppComponent
import app.media.model.PlaybackStatus
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.PlaybackSource
import testsupport.*

/**
 * Where the user stopped in a release is kept in media_progress and sent to the backend, as the
 * app's start wires it, and comes back from the backend on a device that lacks it.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressTrackerTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun row() = onWorker { component.beatDatabaseProvider.get().mediaProgressDao().getProgressByMedia("u1", "r1") }

    private fun serverProgresses(): String = onWorker {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + "progresses?entity_id=r1").build()).execute().use { it.body!!.string() }
    }

    @Test
    fun theReleasesPositionIsKeptAndTheBackendHoldsIt() {
        addRawAudioDecoder()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val source = component.internalPlaybackSourceProvider.get()
        assertEquals(Result.Success(Unit), onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) })

        // Both tracks play through: each end is a report; the last is the release's end (1800 s).
        val dispatcher = component.playbackStateDispatcherProvider.get()
        runUntil { runBlocking { dispatcher.playbackStateFlow.first() }.status == PlaybackStatus.ENDED }
        runUntil { row()?.remotePosition == 1800 }
        assertEquals(1800, row()?.localPosition)
        assertEquals(1800, row()?.remotePosition)
        // One progress on the backend: the first report created it, the second updated it.
        val held = serverProgresses()
        assertEquals(1, Regex("\"entity_id\":\"r1\"").findAll(held).count())
        assertEquals(true, held.contains("\"stop_position\":1800"))

        // On a device without the row, Home brings the backend's position back (GET progresses).
        onWorker { component.beatDatabaseProvider.get().mediaProgressDao().deleteMediaProgress("u1") }
        launchController()
        runUntil { row() != null }
        assertEquals(1800 to null, row()?.let { it.remotePosition to it.localPosition })
    }
}
