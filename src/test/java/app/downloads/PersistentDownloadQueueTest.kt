/*
 * One test drives PersistentDownloadQueue over the app's download table. poll hands out the oldest
 * PENDING row and marks it IN_PROGRESS. markFailed returns true when the row goes back to PENDING
 * and false when it is left PROCESSING, recording the reason and, for network failures, counting
 * the attempt. markPending and markCompleted then move a handed-out track back into the queue and
 * to COMPLETED.
 */
package app.downloads

import app.di3.AppComponent
import app.media.model.DownloadItem
import app.session.AuthSession
import download.DownloadError
import java.io.IOException
import java.time.OffsetDateTime
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PersistentDownloadQueueTest {
    private val component = (RuntimeEnvironment.getApplication() as BeatApplication).generatedComponent() as AppComponent
    private val sql = component.beatDatabaseProvider.get().openHelper.writableDatabase
    private val queue = PersistentDownloadQueue(component.downloadRepositoryProvider.get(), component.sessionTokenProvider.get())

    /**
     * Status, reason and attempt count come back as strings, so one list comparison covers all
     * three columns.
     */
    private fun row(trackId: String) = sql.query("SELECT status, failure_reason, download_attempt FROM download WHERE track_id = ?", arrayOf(trackId))
        .use { it.moveToFirst(); listOf(it.getString(0), it.getString(1), it.getInt(2).toString()) }

    @Test
    fun pendingTracksAreHandedOutAndNetworkFailuresRetriedFifteenTimes() {
        component.sessionStoreProvider.get().save(AuthSession("token", null, OffsetDateTime.now().plusHours(1), "u1"))
        // t1 is inserted first but has the later added_at; poll returning t0 shows the order
        // follows added_at, not insertion order.
        for ((track, added) in listOf("t1" to "2026-01-02T00:00", "t0" to "2026-01-01T00:00")) {
            // Starting at attempt 14 leaves exactly one retry: the failure that counts 15 is
            // retried, and the one that counts 16 is not.
            sql.execSQL("INSERT INTO download (release_id, track_id, user_id, url, target_file_path, status, download_attempt, added_at) VALUES ('r1', ?, 'u1', ?, ?, 'PENDING', 14, ?)",
                arrayOf(track, "http://localhost/$track", "/files/content/r1/$track", added))
        }

        val first = queue.poll()!!
        assertEquals(DownloadItem("u1", "r1", "t0", "http://localhost/t0"), first.tag)
        assertEquals("IN_PROGRESS", row("t0")[0])

        // true: t0 is back in PENDING with the network reason and a count of 15.
        assertTrue(queue.markFailed(first.url, first.tag, DownloadError.NETWORK_FAILURE, IOException()))
        assertEquals(listOf("PENDING", "NETWORK_FAILURE", "15"), row("t0"))
        // The count reaches 16, so markFailed returns false and the row is left PROCESSING.
        assertFalse(queue.markFailed(first.url, first.tag, DownloadError.NETWORK_FAILURE, IOException()))
        assertEquals(listOf("PROCESSING", "NETWORK_FAILURE", "16"), row("t0"))

        val second = queue.poll()!!
        // A file I/O failure is not retried even on the first attempt, and the count stays at 14.
        assertFalse(queue.markFailed(second.url, second.tag, DownloadError.FILE_IO_FAILURE, IOException()))
        assertEquals(listOf("PROCESSING", "FILE_IO_FAILURE", "14"), row("t1"))
        // Neither row is PENDING any more, so there is nothing to hand out.
        assertNull(queue.poll())

        // markPending puts t1 back, so the next poll hands it out again before it is marked
        // completed.
        queue.markPending(second.tag, second.url)
        queue.markCompleted(queue.poll()!!.tag, second.url)
        assertEquals("COMPLETED", row("t1")[0])
    }
}
