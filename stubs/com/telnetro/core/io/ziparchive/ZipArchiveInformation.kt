/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the table of
 * entries of a ZIP archive (an EPUB is one), read from its central directory, so that entries can
 * later be fetched by offset without scanning the archive again.
 */
package com.telnetro.core.io.ziparchive

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.readingsystem.exception.TelnetroException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ZipArchiveInformation(val entries: List<Entry>) {

    /** One archive member: where its local header starts, how it is stored, and its sizes. */
    data class Entry(
        val path: String,
        val localHeaderOffset: Long,
        val method: Int,
        val compressedSize: Long,
        val size: Long,
    )

    fun serialize(): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(entries.size)
            entries.forEach {
                out.writeUTF(it.path)
                out.writeLong(it.localHeaderOffset)
                out.writeInt(it.method)
                out.writeLong(it.compressedSize)
                out.writeLong(it.size)
            }
        }
        return bytes.toByteArray()
    }

    companion object {
        fun deserialize(bytes: ByteArray): ZipArchiveInformation = try {
            DataInputStream(ByteArrayInputStream(bytes)).use { input ->
                ZipArchiveInformation(List(input.readInt()) {
                    Entry(input.readUTF(), input.readLong(), input.readInt(), input.readLong(), input.readLong())
                })
            }
        } catch (e: IOException) {
            throw TelnetroException("Malformed zip archive information", e)
        }

        /** Reads the central directory found through the end-of-central-directory record. */
        fun scan(dataSource: RandomAccessDataSource): ZipArchiveInformation {
            val tailLength = minOf(dataSource.size, 22L + 0xFFFF)
            val tail = dataSource.fetchChunk(dataSource.size - tailLength, dataSource.size)
            val eocd = (tail.size - 22 downTo 0).firstOrNull { le(tail).getInt(it) == 0x06054b50 }
                ?: throw TelnetroException("Not a zip archive")
            val count = le(tail).getShort(eocd + 10).toInt() and 0xFFFF
            val dirSize = le(tail).getInt(eocd + 12).toLong() and 0xFFFFFFFFL
            val dirOffset = le(tail).getInt(eocd + 16).toLong() and 0xFFFFFFFFL
            val dir = le(dataSource.fetchChunk(dirOffset, dirOffset + dirSize))
            var pos = 0
            val entries = List(count) {
                if (dir.getInt(pos) != 0x02014b50) throw TelnetroException("Broken zip central directory")
                val nameLength = dir.getShort(pos + 28).toInt() and 0xFFFF
                val skip = (dir.getShort(pos + 30).toInt() and 0xFFFF) + (dir.getShort(pos + 32).toInt() and 0xFFFF)
                val name = ByteArray(nameLength).also { dir.position(pos + 46); dir.get(it) }
                Entry(
                    path = String(name, Charsets.UTF_8),
                    localHeaderOffset = dir.getInt(pos + 42).toLong() and 0xFFFFFFFFL,
                    method = dir.getShort(pos + 10).toInt() and 0xFFFF,
                    compressedSize = dir.getInt(pos + 20).toLong() and 0xFFFFFFFFL,
                    size = dir.getInt(pos + 24).toLong() and 0xFFFFFFFFL,
                ).also { pos += 46 + nameLength + skip }
            }
            return ZipArchiveInformation(entries)
        }

        private fun le(bytes: ByteArray) = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
