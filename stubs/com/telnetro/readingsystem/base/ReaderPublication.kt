/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a publication
 * the engine opened. For an EPUB: the package document's spine in reading order, and the text of
 * a document (its markup without tags). No layout, no rendering.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** How the engine reads an EPUB: from a source of bytes at any offset. */
class EpubRandomAccessDataSourceLoadConfig(val dataSource: RandomAccessDataSource)

interface ReaderPublication {
    /** The documents in reading order. */
    val spine: List<ReaderDocument>

    /** The document's text, blocks on their own lines. */
    fun fetchText(document: ReaderDocument): String
}

internal class EpubZipPublication(private val resources: ResourceProvider) : ReaderPublication {

    private data class Document(override val indexInSpine: Int, override val sourceUrl: String) : ReaderDocument

    private fun xml(path: String): Element = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(ByteArrayInputStream(resources.fetch(path).asBytes())).documentElement

    private fun Element.all(name: String): List<Element> =
        getElementsByTagNameNS("*", name).let { nodes -> List(nodes.length) { nodes.item(it) as Element } }

    override val spine: List<ReaderDocument> = run {
        val packagePath = xml("META-INF/container.xml").all("rootfile").firstOrNull()?.getAttribute("full-path")
            ?: throw InvalidReaderPublicationException("No package document")
        val base = packagePath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }
        val opf = xml(packagePath)
        val hrefs = opf.all("item").associate { it.getAttribute("id") to it.getAttribute("href") }
        opf.all("itemref").mapIndexed { index, ref ->
            Document(index, base + (hrefs[ref.getAttribute("idref")] ?: throw InvalidReaderPublicationException("No item ${ref.getAttribute("idref")}")))
        }
    }

    override fun fetchText(document: ReaderDocument): String =
        String(resources.fetch(document.sourceUrl).asBytes())
            .substringAfter("<body").substringAfter('>').substringBefore("</body>")
            .replace(Regex("</(p|h\\d|li|div)>"), "\n")
            .replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
            .lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}
