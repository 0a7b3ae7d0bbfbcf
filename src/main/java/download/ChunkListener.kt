package download

/**
 * Sees every chunk of a download before it is written to the file.
 */
interface ChunkListener {

    /**
     * Only the first [length] bytes of [buffer] are valid.
     */
    fun onChunk(length: Int, buffer: ByteArray)

    fun interface Factory {
        /**
         * [startingByte] is the offset the transfer resumes from, 0 for a new file.
         */
        fun create(startingByte: Long): ChunkListener
    }
}
