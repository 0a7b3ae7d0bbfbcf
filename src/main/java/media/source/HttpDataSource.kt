/*
 * Reads byte ranges and the total size of a remote file with OkHttp, running every request
 * synchronously on the calling thread. read takes a half-open range [start, end) and sends it as a
 * Range header. size first tries a HEAD request for Content-Length, then a GET. Both methods log
 * any error and rethrow it.
 */
package media.source

import android.os.Looper
import app.useractions.BookmarkLogMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable

class HttpDataSource(
    private val url: String,
    private val httpClient: OkHttpClient,
) : DataSource {
    /**
     * HTTP ranges are inclusive at both ends, hence end - 1: read(0, 100) sends bytes=0-99, which
     * is 100 bytes.
     */
    override fun read(start: Long, end: Long): ByteArray = try {
        RealCall(
            httpClient,
            Request.Builder()
                .url(url)
                .method("GET", null)
                .header("Range", "bytes=$start-${end - 1}")
                .build(),
            false
        )
            .execute()
            .use { response ->
                if (response.isSuccessful) {
                    // A successful response with no body also yields null, so it ends in the same
                    // error as a failed status.
                    response.body?.bytes()
                } else {
                    logError { "Data fetching failed (non-successful response)" }
                    null
                }
            }
            ?: error("Data is not accessible")
    } catch (error: Throwable) {
        logErrorWithThrowable(error) {
            "Unable to read remote resource"
        }
        throw error
    }

    // Performs blocking network calls.
    override fun size(): Long {
        // Throws IllegalStateException on the main thread, because the requests below block.
        check(Looper.getMainLooper() != Looper.myLooper()) {
            "It should be called only on a worker thread"
        }

        return try {
            logDebug(BookmarkLogMessage(url, 1))
            // A HEAD that fails or lacks a numeric Content-Length falls back to a GET, whose
            // header is read the same way.
            fetchContentLength(url, "HEAD") ?: fetchContentLength(url, "GET")
            ?: throw IllegalArgumentException("Content-Length is not accessible")
        } catch (error: Throwable) {
            logErrorWithThrowable(error) {
                "Unable to read remote file size"
            }
            throw error
        }
    }

    private fun fetchContentLength(url: String, method: String): Long? {
        // Returns null for a non-success status or a missing or non-numeric header, while network
        // failures from execute propagate.
        return RealCall(
            httpClient,
            Request.Builder().url(url).method(method, null).build(), false
        )
            .execute()
            .use { response ->
                if (response.isSuccessful) response.headers["Content-Length"]?.toLongOrNull() else {
                    logError { "Data fetching failed for $method request: ${response.message}" }
                    null
                }
            }
    }
}
