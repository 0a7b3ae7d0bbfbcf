package media.source

/**
 * Random access to the bytes of one resource.
 */
interface DataSource {
    /** The bytes from [start] (inclusive) to [end] (exclusive). */
    fun read(start: Long, end: Long): ByteArray

    fun size(): Long
}
