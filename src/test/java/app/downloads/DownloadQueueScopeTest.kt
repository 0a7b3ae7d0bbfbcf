/*
 * One test runs the app's download queue handler end to end against a local HTTP server. It saves
 * a session for user u1, inserts an IN_PROGRESS download row whose URL points at the server, runs
 * processDownloadQueue once, and checks that the file holds the served bytes and the row reads
 * COMPLETED.
 */
package app.downloads

import app.di3.AppComponent
import app.download.queue.QueueResult
import app.session.AuthSession
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadQueueScopeTest {

    @Test
    fun queuedTrackIsDownloadedIntoTheReleaseDirectoryAndMarkedCompleted() = runBlocking {
        // it.toByte() wraps every 256 values, so 3000 bytes make a repeating ramp whose truncation
        // or reordering the array comparison would catch.
        val bytes = ByteArray(3000) { it.toByte() }
        // Port 0 lets the system pick a free port; the row's URL reads it back from
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Every path gets status 200 and the exact length, so the URL's path and query do not
            // change the response.
            createContext("/") { ex -> ex.sendResponseHeaders(200, bytes.size.toLong()); ex.responseBody.use { it.write(bytes) } }
            start()
        }
        try {
            val app = RuntimeEnvironment.getApplication() as BeatApplication
            val component = app.generatedComponent() as AppComponent
            // The session's user id matches the row's user_id, and its expiry is an hour ahead.
            component.sessionStoreProvider.get().save(AuthSession("token", null, OffsetDateTime.now().plusHours(1), "u1"))
            val sql = component.beatDatabaseProvider.get().openHelper.writableDatabase
            val file = File(app.filesDir, "content/r1/t1")
            sql.execSQL("INSERT INTO download (release_id, track_id, user_id, url, target_file_path, status, added_at) VALUES ('r1', 't1', 'u1', ?, ?, 'IN_PROGRESS', '2026-01-01T00:00')",
                arrayOf("http://127.0.0.1:${server.address.port}/files/tone.wav?sig=s", file.path))

            val handler = component.downloadQueueScopeProvider.get().downloadQueueHandlerProvider.get()

            assertEquals(QueueResult.COMPLETE, handler.processDownloadQueue())
            assertArrayEquals(bytes, file.readBytes())
            assertEquals("COMPLETED", sql.query("SELECT status FROM download").use { it.moveToFirst(); it.getString(0) })
        } finally {
            server.stop(0)
        }
    }
}
