/*
 * Each source serves one HTTP response per open call. It keeps the request spec, the response, the
 * body stream and a count of bytes still due. open fills these and returns the count, read takes
 * bytes from the stream and lowers the count, and close releases the response. Listeners hear of
 * transfer initializing, started, bytes moved and ended, in that order.
 */
package media.source

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * ExoPlayer data sources that fetch http(s) streams through the app's [client], asking for the
 * byte range the player needs.
 */
class OkHttpDataSourceFactory(private val client: OkHttpClient) : DataSource.Factory {

    override fun createDataSource(): DataSource = Source()

    private inner class Source : BaseDataSource(true) {
        private var spec: DataSpec? = null
        private var response: Response? = null
        private var stream: InputStream? = null
        private var remaining = C.LENGTH_UNSET.toLong()

        override fun open(dataSpec: DataSpec): Long {
            spec = dataSpec
            transferInitializing(dataSpec)
            // The Range end is inclusive: position 100 with length 50 gives bytes=100-149, and an
            // unset length leaves the end open.
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else "${dataSpec.position + dataSpec.length - 1}"
            val request = Request.Builder().url(dataSpec.uri.toString())
                .apply { if (dataSpec.position > 0 || end.isNotEmpty()) header("Range", "bytes=${dataSpec.position}-$end") }
                .build()
            val response = client.newCall(request).execute()
            this.response = response
            // A non-success status closes the response and throws with its code, message and
            // headers, so no stream is kept.
            if (!response.isSuccessful) {
                response.close()
                throw HttpDataSource.InvalidResponseCodeException(
                    response.code, response.message, null, response.headers.toMultimap(), dataSpec, ByteArray(0),
                )
            }
            val body = response.body!!
            val input = body.byteStream()
            // A server that ignores the range sends the whole resource, so the start is skipped here.
            var skip = if (response.code == 200) dataSpec.position else 0L
            // skip may return 0 before the end, so one byte is read instead; the loop stops early
            // at end of stream.
            while (skip > 0) skip -= input.skip(skip).takeIf { it > 0 } ?: if (input.read() == -1) break else 1
            stream = input
            val length = body.contentLength()
            // For example, a 200 reply of 1000 bytes to a request from 300 with unset length gives
            // 700, while a 206 reply keeps its own length. An unknown body length leaves the count
            // unset.
            remaining = when {
                dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
                length < 0 -> C.LENGTH_UNSET.toLong()
                response.code == 200 -> length - dataSpec.position
                else -> length
            }
            transferStarted(dataSpec)
            return remaining
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            if (length == 0) return 0
            // Zero remaining means the asked length is fully delivered, so end of input is
            // returned without reading.
            if (remaining == 0L) return C.RESULT_END_OF_INPUT
            // With an unset count a read takes up to length bytes; otherwise it never goes past
            // what is due.
            val wanted = if (remaining == C.LENGTH_UNSET.toLong()) length else minOf(length.toLong(), remaining).toInt()
            val read = stream!!.read(buffer, offset, wanted)
            if (read == -1) return C.RESULT_END_OF_INPUT
            if (remaining != C.LENGTH_UNSET.toLong()) remaining -= read
            bytesTransferred(read)
            return read
        }

        override fun getUri(): Uri? = response?.request?.url?.toString()?.let(Uri::parse) ?: spec?.uri

        override fun close() {
            // Clearing response before closing makes a second close return at once, with no second
            // transferEnded.
            val open = response ?: return
            response = null
            stream = null
            open.close()
            transferEnded()
        }
    }
}
