package player.engine

/**
 * Receives the bytes of a stream chunk by chunk.
 */
interface DataSink {
    fun writeChunk(offset: Int, data: ByteArray, count: Int)

    interface DataSinkFactory {
        fun withOffset(offset: Long): DataSink
    }
}
