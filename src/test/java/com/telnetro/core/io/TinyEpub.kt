/*
 * Builds a small EPUB zip once, in memory, when the object is first used, and serves it as a
 * RandomAccessDataSource so tests can read it by byte range. spine holds the two chapter paths in
 * the order they are written into the archive.
 */
package com.telnetro.core.io

import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A tiny EPUB made in memory: stored mimetype, deflated container, package and two chapters. */
object TinyEpub {
    val spine = listOf("OEBPS/ch1.xhtml", "OEBPS/ch2.xhtml")

    private val bytes: ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            val mimetype = "application/epub+zip".toByteArray()
            // A STORED entry needs its size and CRC set before putNextEntry, or ZipOutputStream
            // throws; the entries written later keep the default deflate method.
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED; size = mimetype.size.toLong()
                crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            // mapOf keeps insertion order, so the entries follow mimetype in exactly this order,
            // which the manifest assertion relies on.
            mapOf(
                "META-INF/container.xml" to """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<package><spine><itemref idref="ch1"/><itemref idref="ch2"/></spine></package>""",
                spine[0] to "<html><body><p>Call me Ishmael. ".repeat(50) + "</p></body></html>",
                spine[1] to "<html><body><p>The whale, the <b>whale</b>! Whalebone.</p></body></html>",
            ).forEach { (path, text) ->
                zip.putNextEntry(ZipEntry(path))
                zip.write(text.toByteArray())
            }
        }
    }.toByteArray()

    fun dataSource() = object : RandomAccessDataSource {
        override val size = bytes.size.toLong()
        // Copies from start inclusive to end exclusive, as copyOfRange takes them.
        override fun fetchChunk(start: Long, end: Long) = bytes.copyOfRange(start.toInt(), end.toInt())
    }
}
