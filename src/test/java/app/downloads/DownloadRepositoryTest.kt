/*
 * One test checks DownloadRepository's storage figures and deletions on the app's wiring. It
 * writes two completed downloads for user u1, 50 and 150 bytes, and marks the "finished" one in
 * finished_release. It then checks both size figures, deletes the finished releases, and finally
 * clears everything, checking files and rows after each step.
 */
package app.downloads

import app.di3.AppComponent
import app.session.AuthSession
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadRepositoryTest {

    @Test
    fun settingsStorageMeasuresAndDeletesTheUsersDownloads() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as BeatApplication
        val component = app.generatedComponent() as AppComponent
        component.sessionStoreProvider.get().save(AuthSession("token", null, OffsetDateTime.now().plusHours(1), "u1"))
        val sql = component.beatDatabaseProvider.get().openHelper.writableDatabase
        val content = File(app.filesDir, "content")
        // Each call creates content/<release>/t1 of the given size, making the parent directory
        // first, and inserts a COMPLETED row pointing at that file.
        fun download(releaseId: String, bytes: Int) {
            val file = File(content, "$releaseId/t1").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }
            sql.execSQL("INSERT INTO download (release_id, track_id, user_id, target_file_path, status, added_at) VALUES (?, 't1', 'u1', ?, 'COMPLETED', '2026-01-01T00:00')",
                arrayOf(releaseId, file.path))
        }
        // Each list element advances the cursor once, so the list holds every release_id in the
        // order the query returns them.
        fun rows() = sql.query("SELECT release_id FROM download").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        download("finished", 50)
        download("listening", 150)
        sql.execSQL("INSERT INTO finished_release (release_id, user_id) VALUES (?, ?)", arrayOf("finished", "u1"))
        val repository = component.downloadRepositoryProvider.get()

        // 50 + 150 bytes: the total covers both releases.
        assertEquals(200L, repository.totalSize())
        // Only the finished release's 50 bytes count here.
        assertEquals(50L, repository.downloadedSize())

        // Only "finished" loses its directory and row; "listening" keeps both.
        repository.deleteFinishedReleases()
        assertFalse(File(content, "finished").exists())
        assertTrue(File(content, "listening/t1").exists())
        assertEquals(listOf("listening"), rows())

        // The data source is cleared before deleteAllReleases; afterwards the size is zero and no
        // rows are left.
        repository.dataSource.clearDownloads()
        repository.deleteAllReleases()
        assertEquals(0L, repository.totalSize())
        assertEquals(emptyList<String>(), rows())
    }
}
