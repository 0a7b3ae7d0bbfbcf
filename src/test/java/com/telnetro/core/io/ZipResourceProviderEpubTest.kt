/*
 * Checks that a ZipResourceProvider rebuilt from serialized archive information lists the TinyEpub
 * entries in archive order and serves their bytes and metadata. It also checks that undecodable
 * information yields an error result.
 */
package com.telnetro.core.io

import com.telnetro.core.io.ziparchive.ZipArchiveInformation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ZipResourceProviderEpubTest {

    private val dataSource = TinyEpub.dataSource()

    @Test
    fun reopensEpubFromSerializedArchiveAndReadsItsChapter() = runBlocking {
        // The first provider is only used to produce the serialized archive information that
        // create is then given.
        val scanned = ZipResourceProvider(dataSource, ZipArchiveInformation.scan(dataSource))
        val result = ZipResourceProvider.create(dataSource, scanned.getSerializedZipArchiveInformation())

        val provider = (result as TelnetroResult.Success).data
        assertEquals(
            listOf("mimetype", "META-INF/container.xml", "OEBPS/content.opf") + TinyEpub.spine,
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
        // onSuccess throws and only onError sets failed, so the final assertion proves that create
        // returned an error result instead of a provider.
        ZipResourceProvider.create(dataSource, byteArrayOf(1, 2))
            .onSuccess { throw AssertionError("no provider expected") }
            .onError { failed = true }
        assertTrue(failed)
    }
}
