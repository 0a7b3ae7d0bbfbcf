/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): serves the
 * members of a ZIP archive (an EPUB) as resources, inflating deflated entries. No cache and no
 * decryption: cacheSize is kept only because the engine's constructor takes it.
 */
package com.telnetro.core.io.provider

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.resources.EncryptedResourceMetadata
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.Inflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.telnetro.core.io.ziparchive.ZipArchiveInformation

abstract class BaseZipResourceProvider(
    private val dataSource: RandomAccessDataSource,
    private val archive: ZipArchiveInformation,
    @Suppress("unused") private val cacheSize: Int,
) : ResourceProvider {

    private val entries = archive.entries.associateBy { it.path }

    protected fun getResourceManifestInternal(): List<EncryptedResourceMetadata> = archive.entries
        .filterNot { it.path.endsWith("/") }
        .map { metadataOf(it) }

    protected fun fetchMetadataInternal(path: String, options: ResourceRequestOptions): EncryptedResourceMetadata? =
        entries[path.removePrefix("/")]?.let { metadataOf(it) }

    protected fun fetchInternal(path: String, options: ResourceRequestOptions): ResourceResponse {
        val entry = entries[path.removePrefix("/")] ?: throw ResourceException.LookupFailed(path)
        val bytes = try {
            read(entry)
        } catch (e: Exception) {
            throw ResourceException.AccessFailed("Unable to read '$path'", e)
        }
        val range = options.range
        val data = if (range == null) bytes else bytes.copyOfRange(range.start.toInt(), (range.end ?: bytes.size.toLong()).toInt())
        return BytesResponse(metadataOf(entry), data)
    }

    protected fun getSerializedZipArchiveInformationInternal(): ByteArray = archive.serialize()

    private fun read(entry: ZipArchiveInformation.Entry): ByteArray {
        val header = ByteBuffer.wrap(dataSource.fetchChunk(entry.localHeaderOffset, entry.localHeaderOffset + 30))
            .order(ByteOrder.LITTLE_ENDIAN)
        val start = entry.localHeaderOffset + 30 + (header.getShort(26).toInt() and 0xFFFF) + (header.getShort(28).toInt() and 0xFFFF)
        val raw = dataSource.fetchChunk(start, start + entry.compressedSize)
        return when (entry.method) {
            0 -> raw
            8 -> Inflater(true).run {
                setInput(raw)
                val out = ByteArray(entry.size.toInt())
                var n = 0
                while (n < out.size && !finished()) n += inflate(out, n, out.size - n)
                end()
                out
            }
            else -> throw TelnetroException("Unsupported zip method ${entry.method}")
        }
    }

    private fun metadataOf(entry: ZipArchiveInformation.Entry) = EncryptedResourceMetadata(
        path = entry.path,
        mediaType = mediaTypeOf(entry.path),
        size = entry.size,
        compressed = entry.method != 0,
    )

    private fun mediaTypeOf(path: String): String? = when (path.substringAfterLast('.').lowercase()) {
        "xhtml" -> "application/xhtml+xml"
        "opf" -> "application/oebps-package+xml"
        "ncx" -> "application/x-dtbncx+xml"
        else -> URLConnection.guessContentTypeFromName(path)
    }

    private class BytesResponse(override val metadata: EncryptedResourceMetadata, private val bytes: ByteArray) : ResourceResponse {
        override fun asBytes(): ByteArray = bytes
        override fun asInputStream(): InputStream = ByteArrayInputStream(bytes)
        override fun abort() {}
    }
}

/**
 * Runs block off the main thread and hands its result, or its failure as an engine exception, to
 * the callbacks in the given scope.
 */
fun <T> launchWithCallbacks(
    scope: CoroutineScope,
    block: suspend () -> T,
    onSuccess: (T) -> Unit,
    onError: (exception: TelnetroException) -> Unit,
) {
    scope.launch {
        val result = try {
            Result.success(withContext(Dispatchers.IO) { block() })
        } catch (e: Exception) {
            Result.failure(e)
        }
        result.fold(onSuccess) { onError(it.toTelnetroException()) }
    }
}
