/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a source of
 * bytes that can be read at any offset, e.g. a file or a ranged HTTP stream.
 */
package com.telnetro.core.io

interface RandomAccessDataSource {
    /** Total length in bytes. */
    val size: Long

    /** Bytes from start (inclusive) to end (exclusive). */
    fun fetchChunk(start: Long, end: Long): ByteArray
}
