/*
 * Serves byte ranges and the length of a local file, which is opened read-only from the Uri's path
 * when the object is constructed. The channel and the length are fetched lazily, on first use.
 */
package media.source

import android.net.Uri
import sdk.logging.logDebug
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

class LocalFileDataSource(uri: Uri) : DataSource {

    private val file = RandomAccessFile(
        /* file = */ File(requireNotNull(uri.path)),
        /* mode = */ "r",
    )

    private val channel = lazy { file.channel }
    private val length = lazy { file.length() }

    override fun read(start: Long, end: Long): ByteArray {
        logDebug { "Loading chunk $start - $end" }
        // Positional read at start that leaves the file pointer alone, so read(10, 20) returns a
        // 10-byte array.
        return ByteBuffer
            .allocate((end - start).toInt())
            .also { channel.value.read(it, start) }
            .array()
    }

    override fun size(): Long {
        return length.value
    }

}
