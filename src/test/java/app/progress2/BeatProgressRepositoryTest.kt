/*
 * Checks that BeatProgressRepository creates a progress and then updates it, against a
 * StubBackend, through the Retrofit of a StandInClient that has logged in. The first report sends
 * a Progress with a null id. The second sends the returned copy with a new stop position, so the
 * backend must keep the id it assigned.
 */
package app.progress2

import app.api.StandInClient
import app.auth.signing.ApiResultHandler
import app.model.Progress
import app.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import sdk.api.StreamApi
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * BeatProgressRepository against the stand-in backend: a progress without an id is created, one
 * with an id is updated in place.
 */
class BeatProgressRepositoryTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    @Test
    fun createsThenUpdatesTheSameProgress() = runBlocking {
        // The client logs in first, and the repository's StreamApi is created from that client's
        // Retrofit.
        val retrofit = StandInClient(backend.baseUrl).apply { login() }.retrofit
        val repository = BeatProgressRepository(retrofit.create(StreamApi::class.java), ApiResultHandler(null))

        val at = OffsetDateTime.of(2026, 12, 14, 12, 0, 0, 0, ZoneOffset.ofHours(2))
        val created = (repository.reportProgress(Progress(null, "t1", "track", at, "audio", 120, null, null)) as Result.Success).data
        // isEqual compares instants, so the test still passes if the backend returns the same
        // moment in another offset: 12:00+02:00 equals 10:00Z.
        assertTrue(at.isEqual(created.dateChanged))
        // copy keeps the created id and only moves stopPosition from 120 to 420.
        val updated = (repository.reportProgress(created.copy(stopPosition = 420)) as Result.Success).data
        assertEquals(created.id, updated.id)
        assertEquals(420, updated.stopPosition)
    }
}
