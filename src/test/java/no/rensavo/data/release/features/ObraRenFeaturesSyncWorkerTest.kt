/*
 * Runs ObraRenFeaturesSyncWorker through WorkManager, from the login that schedules it to three
 * one-off runs over rows written straight into the app's database. The init block calls
 * useAppWorkManager with the app before any test method. @After stops the backend and calls
 * dropAppWorkManager. runWorker enqueues a one-time request and polls it to a finished state, so
 * the rows are read only after each run. The three runs depend on their order: the first stores
 * from the backend, the second sees a changed feature, and the third fails with the backend
 * stopped.
 */
package no.rensavo.data.release.features

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di3.AppComponent
import app.downloads.dropAppWorkManager
import app.downloads.useAppWorkManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Login schedules the features sync; each run stores the downloaded releases' offline_access as the backend has it. */
@RunWith(RobolectricTestRunner::class)
class ObraRenFeaturesSyncWorkerTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    init {
        useAppWorkManager(app as BeatApplication)
    }

    @After
    fun stop() {
        backend.stop()
        dropAppWorkManager()
    }

    /**
     * Polls up to 250 times with a 20 ms sleep each, so about 5000 ms of sleeping plus looper
     * work, before error() fails the test.
     */
    private fun runWorker(): WorkInfo.State {
        val work = OneTimeWorkRequestBuilder<ObraRenFeaturesSyncWorker>().build()
        val manager = WorkManager.getInstance(app)
        manager.enqueue(work)
        repeat(250) {
            // get() blocks on the future. The !! throws if WorkManager has no info for this id.
            val state = manager.getWorkInfoById(work.id).get()!!.state
            if (state.isFinished) return state
            // The main looper is idled between polls so that work posted to it can run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        error("the worker did not finish")
    }

    @Test
    fun theWorkerStoresTheOfflineAccessOfDownloadedReleases() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // Login schedules the periodic sync under its unique name.
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("downloaded_releases_features_sync").get().single()
        assertEquals(false, sync.state.isFinished)

        // The rows carry the logged-in user's id, because rows() and the worker's results are
        // filtered by it.
        val userId = component.sessionStoreProvider.get().current()!!.userId
        val sql = component.beatDatabaseProvider.get().openHelper.writableDatabase
        // A COMPLETED download of r1 makes r1 a downloaded release for the worker to sync.
        sql.execSQL("INSERT INTO download (release_id, track_id, user_id, target_file_path, status, added_at) VALUES ('r1', 't1', ?, 'r1/t1', 'COMPLETED', '2026-01-01T00:00')", arrayOf(userId))
        // A preview row for r1 that the backend never changes; it has to survive all three runs.
        sql.execSQL("INSERT INTO release_feature (user_id, entity_id, entity_type, name, enabled) VALUES (?, 'r1', 'release', 'preview', 1)", arrayOf(userId))
        // ORDER BY name fixes the list order, so offline_access always comes before preview in the
        // comparisons.
        fun rows() = sql.query("SELECT name, enabled FROM release_feature WHERE user_id = ? ORDER BY name", arrayOf(userId))
            .use { c -> List(c.count) { c.moveToNext(); "${c.getString(0)}=${c.getInt(1)}" } }

        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        assertEquals(listOf("offline_access=1", "preview=1"), rows())

        // The access ended on the server: the next run replaces the row, and the other feature stays.
        backend.setFeature("r1", "offline_access", false)
        assertEquals(WorkInfo.State.SUCCEEDED, runWorker())
        assertEquals(listOf("offline_access=0", "preview=1"), rows())

        // Without the backend the run fails and the stored rows stay.
        backend.stop()
        // The failed run leaves both rows exactly as the second run wrote them.
        assertEquals(WorkInfo.State.FAILED, runWorker())
        assertEquals(listOf("offline_access=0", "preview=1"), rows())
    }
}
