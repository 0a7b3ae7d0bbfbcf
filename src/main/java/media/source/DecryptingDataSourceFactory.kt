package media.source

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.TransferListener
import player.engine.DataSink

/**
 * ExoPlayer data sources that pass every chunk read from [upstream] through a sink made for its
 * offset in the stream, which decrypts the chunk in place before the player reads it.
 */
class DecryptingDataSourceFactory(
    private val upstream: DataSource.Factory,
    private val sinkFactory: DataSink.DataSinkFactory,
) : DataSource.Factory {

    override fun createDataSource(): DataSource = Source(upstream.createDataSource())

    private inner class Source(private val source: DataSource) : DataSource {
        private var position = 0L

        override fun addTransferListener(transferListener: TransferListener) = source.addTransferListener(transferListener)

        override fun open(dataSpec: DataSpec): Long {
            position = dataSpec.position
            return source.open(dataSpec)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
            val count = source.read(buffer, offset, length)
            if (count > 0) {
                sinkFactory.withOffset(position).writeChunk(offset, buffer, count)
                position += count
            }
            return count
        }

        override fun getUri() = source.uri

        override fun getResponseHeaders() = source.responseHeaders

        override fun close() = source.close()
    }
}
