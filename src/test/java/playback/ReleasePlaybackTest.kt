package playback

import app.di3.AppComponent
import app.media.model.PlaybackStatus
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracking.PlaybackSource

/**
 * A release played as the lists' play buttons start it, on the app's own wiring against the
 * stand-in backend: its tracks and their streams are fetched and the engine plays the first.
 */
@RunWith(RobolectricTestRunner::class)
class ReleasePlaybackTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** Runs [block] off the main thread while the main looper (where the engine lives) turns. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val call: Deferred<T> = CoroutineScope(Dispatchers.IO).async { block() }
        runUntil { call.isCompleted }
        return runBlocking { call.await() }
    }

    @Test
    fun aReleaseStartsFromItsFirstTrackAndItsPositionMovesWithTheClock() {
        addRawAudioDecoder()
        val source = component.internalPlaybackSourceProvider.get()
        assertTrue(onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) } is Result.Error)

        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        assertEquals(Result.Success(Unit), onWorker { source.play("r1", PlaybackSource.MY_BOOKS_SCREEN) })

        // The shipped tone of each track plays through as the clock runs; the next track follows
        // the first, and the release ends after the last.
        val dispatcher = component.playbackStateDispatcherProvider.get()
        val positions = mutableListOf<Pair<String, Long>>()
        runUntil {
            dispatcher.progressState.value?.let { positions += it.item.itemId to it.releasePositionMs }
            runBlocking { dispatcher.playbackStateFlow.first() }.status == PlaybackStatus.ENDED
        }
        val seen = positions.distinct()
        assertEquals(seen.toString(), listOf("t1", "t2"), seen.map { it.first }.distinct())
        assertEquals(seen.toString(), seen.map { it.second }.sorted(), seen.map { it.second })
        assertTrue(seen.toString(), seen.last().second >= 1_800_000L)
        assertEquals("r1", onWorker { source.observeCurrentReleaseId().first() })
    }
}
