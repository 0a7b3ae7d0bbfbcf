package com.telnetro.core.io

import com.telnetro.core.io.ziparchive.ZipArchiveInformation
import java.io.ByteArrayOutputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ZipResourceProviderEpubTest {

    /** A tiny EPUB: stored mimetype, deflated container, package and one chapter. */
    private val epub: ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { zip ->
            val mimetype = "application/epub+zip".toByteArray()
            zip.putNextEntry(ZipEntry("mimetype").apply {
                method = ZipEntry.STORED; size = mimetype.size.toLong()
                crc = CRC32().apply { update(mimetype) }.value
            })
            zip.write(mimetype)
            mapOf(
                "META-INF/container.xml" to """<container><rootfiles><rootfile full-path="OEBPS/content.opf"/></rootfiles></container>""",
                "OEBPS/content.opf" to """<package><spine><itemref idref="ch1"/></spine></package>""",
                "OEBPS/ch1.xhtml" to "<html><body><p>Call me Ishmael. ".repeat(50) + "</p></body></html>",
            ).forEach { (path, text) ->
                zip.putNextEntry(ZipEntry(path))
                zip.write(text.toByteArray())
            }
        }
    }.toByteArray()

    private val dataSource = object : RandomAccessDataSource {
        override val size = epub.size.toLong()
        override fun fetchChunk(start: Long, end: Long) = epub.copyOfRange(start.toInt(), end.toInt())
    }

    @Test
    fun reopensEpubFromSerializedArchiveAndReadsItsChapter() = runBlocking {
        val scanned = ZipResourceProvider(dataSource, ZipArchiveInformation.scan(dataSource))
        val result = ZipResourceProvider.create(dataSource, scanned.getSerializedZipArchiveInformation())

        val provider = (result as TelnetroResult.Success).data
        assertEquals(
            listOf("mimetype", "META-INF/container.xml", "OEBPS/content.opf", "OEBPS/ch1.xhtml"),
            provider.resourceManifest.map { it.path },
        )
        assertEquals("application/epub+zip", String(provider.fetch("mimetype").asBytes()))
        val chapter = provider.fetch("OEBPS/ch1.xhtml").asInputStream().reader().readText()
        assertTrue(chapter.contains("Call me Ishmael."))
        assertEquals("application/xhtml+xml", provider.fetchMetadata("OEBPS/ch1.xhtml")?.mediaType)
    }

    @Test
    fun malformedArchiveInformationIsAnErrorResult() = runBlocking {
        var failed = false
        ZipResourceProvider.create(dataSource, byteArrayOf(1, 2))
            .onSuccess { throw AssertionError("no provider expected") }
            .onError { failed = true }
        assertTrue(failed)
    }
}
