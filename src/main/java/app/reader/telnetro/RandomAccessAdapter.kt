package app.reader.telnetro

import com.telnetro.core.io.RandomAccessDataSource
import media.source.DataSource

/**
 * Hands the reader's [DataSource] (a file, or a remote file read in ranges) to the engine as its
 * random-access source of [size] bytes.
 */
class RandomAccessAdapter(
    override val size: Long,
    private val dataSource: DataSource,
) : RandomAccessDataSource {
    override fun fetchChunk(start: Long, end: Long): ByteArray = dataSource.read(start, end)
}
