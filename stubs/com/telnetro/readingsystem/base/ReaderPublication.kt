/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): a publication
 * the engine opened. For an EPUB: the package document's spine in reading order, the text of
 * a document (its markup without tags) and the navigation document's lists. No layout, no rendering.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import com.telnetro.readingsystem.locator.ContentLocator
import org.w3c.dom.Element

/** How the engine reads an EPUB: from a source of bytes at any offset. */
class EpubRandomAccessDataSourceLoadConfig(val dataSource: RandomAccessDataSource)

interface ReaderPublication {
    /** The documents in reading order. */
    val spine: List<ReaderDocument>

    /** The document's text, blocks on their own lines. */
    fun fetchText(document: ReaderDocument): String

    /** The publication's navigation (for an EPUB 3, its navigation document's nav lists). */
    fun fetchPublicationNavigation(): ReaderPublicationNavigationData
}

internal class EpubZipPublication(private val resources: ResourceProvider) : ReaderPublication {

    private data class Document(override val indexInSpine: Int, override val sourceUrl: String) : ReaderDocument

    private fun xml(path: String): Element = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        .newDocumentBuilder().parse(ByteArrayInputStream(resources.fetch(path).asBytes())).documentElement

    private fun Element.all(name: String): List<Element> =
        getElementsByTagNameNS("*", name).let { nodes -> List(nodes.length) { nodes.item(it) as Element } }

    private val packagePath: String
        get() = xml("META-INF/container.xml").all("rootfile").firstOrNull()?.getAttribute("full-path")
            ?: throw InvalidReaderPublicationException("No package document")

    private val base: String get() = packagePath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }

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

    override fun fetchPublicationNavigation(): ReaderPublicationNavigationData {
        val navHref = xml(packagePath).all("item").firstOrNull { "nav" in it.getAttribute("properties").split(' ') }
            ?.getAttribute("href") ?: return ReaderPublicationNavigationData(emptyList())
        val navPath = base + navHref
        val navBase = navPath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }
        fun Element.children(name: String): List<Element> =
            childNodes.let { nodes -> List(nodes.length) { nodes.item(it) } }.filterIsInstance<Element>().filter { it.localName == name }
        fun Element.items(): List<ReaderPublicationNavigationItemData> =
            children("ol").flatMap { it.children("li") }
                .map { li ->
                    val link = li.all("a").firstOrNull() ?: li.all("span").firstOrNull()
                    val href = link?.getAttribute("href")?.takeIf { it.isNotEmpty() }
                    ReaderPublicationNavigationItemData(link?.textContent?.trim().orEmpty(),
                        href?.let { ContentLocator(navBase + it.substringBefore('#'), listOfNotNull(it.substringAfter('#', "").ifEmpty { null })) },
                        li.items())
                }
        return ReaderPublicationNavigationData(xml(navPath).all("nav").map { nav ->
            val type = when (nav.getAttributeNS("http://www.idpf.org/2007/ops", "type")) {
                "toc" -> NavigationCollectionType.TOC
                "landmarks" -> NavigationCollectionType.LANDMARKS
                "page-list" -> NavigationCollectionType.PAGE_LIST
                else -> NavigationCollectionType.OTHER
            }
            ReaderPublicationNavigationCollection(type, nav.items())
        })
    }

    override fun fetchText(document: ReaderDocument): String =
        String(resources.fetch(document.sourceUrl).asBytes())
            .substringAfter("<body").substringAfter('>').substringBefore("</body>")
            .replace(Regex("</(p|h\\d|li|div)>"), "\n")
            .replace(Regex("<[^>]*>"), "")
            .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
            .lines().map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
}
