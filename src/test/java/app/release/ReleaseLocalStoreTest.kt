package app.release

import app.di3.AppComponent
import app.media.model.ReleaseType
import app.media.model.SeriesEntry
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A release fetched through the app's release repository is kept in the Room database by the first
 * commit's ReleaseLocalDataSource (ReleasePersistHandler and AccessEntryFactory's mappers) and
 * reads back from there.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseLocalStoreTest {
    private val backend = StubBackend(8080).start()
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private val local = component.releaseLocalDataSourceProvider.get()

    @After
    fun stop() = backend.stop()

    @Test
    fun aFetchedReleaseIsStoredAndReadBack() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        val repository = component.releaseRepositoryProvider.get()

        assertTrue(repository.fetchRelease("r1") is Result.Success)
        assertEquals(ReleaseType.AUDIO_BOOK, local.getReleaseType("r1"))
        assertEquals(SeriesEntry("s1", 1), local.getReleaseSeriesEntry("r1"))

        assertTrue(repository.fetchRelease("r3") is Result.Success)
        assertEquals(ReleaseType.E_BOOK, local.getReleaseType("r3"))
    }

    @Test
    fun aReleaseTheServerLacksLeavesNothingStored() = runBlocking {
        component.authInteractorProvider.get().login("ada@example.org", "secret1")

        assertTrue(component.releaseRepositoryProvider.get().fetchRelease("nope") is Result.Error)
        assertFalse(local.hasTracks("nope"))
        assertEquals(null, local.getReleaseSeriesEntry("nope"))
    }
}
