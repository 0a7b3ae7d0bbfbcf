/*
 * Runs a text search end to end over a small EPUB and checks how its results become annotations.
 * The manager's channel is served by a native-side searcher that reads the archive's spine and
 * hands results back through the manager's addResults. The manager then makes annotations on the
 * layer of the agent whose id the results carry. A fake layer keeps the live annotations in a
 * list, so the tests can see what was shown, restyled or destroyed.
 */
package search

import app.nativebridge.channel.NativeBridgeChannel
import com.telnetro.core.io.TinyEpub
import com.telnetro.core.io.ZipResourceProvider
import com.telnetro.core.io.ziparchive.ZipArchiveInformation
import com.telnetro.nativebridge.TextSearchNativeSide
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.base.TextSearchQueryOptions
import com.telnetro.readingsystem.locator.ContentLocator
import content.ContentDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SearchAgentManagerTest {

    /**
     * New annotations start with null options, and both destroy calls take annotations out of
     * shown, so an empty list means every annotation made was destroyed.
     */
    private class Layer : ReaderViewAnnotationLayer {
        val shown = mutableListOf<ReaderViewAnnotation>()
        override fun createAnnotation(locator: ContentLocator) = object : ReaderViewAnnotation {
            override val locator = locator
            override var options: ReaderViewAnnotationOptions? = null
        }.also { shown += it }
        override fun destroyAnnotation(annotation: ReaderViewAnnotation) { shown -= annotation }
        override fun destroyAllAnnotations() = shown.clear()
    }

    private val dataSource = TinyEpub.dataSource()
    private val provider = ZipResourceProvider(dataSource, ZipArchiveInformation.scan(dataSource))
    private val channel = object : NativeBridgeChannel() {
        override val channelId = NativeBridgeChannelId.SEARCH
    }
    private val manager = SearchAgentManager(channel)
    /**
     * There is one document per spine entry, and its place in the list equals its indexInSpine.
     */
    private val documents = TinyEpub.spine.mapIndexed { i, path ->
        ContentDocument(i, object : ReaderDocument {
            override val indexInSpine = i
            override val sourceUrl = path
        })
    }

    /**
     * Links the channel to the searcher, whose result callback is the manager's addResults, so
     * results return to the manager.
     */
    init {
        channel.client = TextSearchNativeSide(provider, TinyEpub.spine, manager::addResults)
    }

    @Test
    fun wordSearchInEpubBecomesAnnotationsOfTheAgentShowingTheQuery() {
        val layer = Layer()
        val agent = manager.createReaderViewSearchAgent(layer) as SearchAgent
        val query = manager.createTextQuery("whale", TextSearchQueryOptions(wholeWords = true))
        agent.setSearchQuery(query)
        query.execute(documents)

        // The whole-word search yields two annotations, and the second maps back to a result in
        // ch2.xhtml.
        assertEquals(2, layer.shown.size)
        val item = agent.getSearchResultItemByAnnotation(layer.shown[1])!!
        assertEquals("OEBPS/ch2.xhtml", item.locator.sourceUrl)
        assertEquals("whale", item.matchText)

        // Destroying the agent removes every annotation it placed on the layer.
        manager.destroyReaderViewSearchAgent(agent)
        assertEquals(emptyList<ReaderViewAnnotation>(), layer.shown)
    }

    @Test
    fun optionsReachLaterResultsAndRemovedResultsDropTheirAnnotations() {
        val layer = Layer()
        val agent = manager.createReaderViewSearchAgent(layer) as SearchAgent
        val hit = SearchResultItem(ContentLocator("OEBPS/ch1.xhtml", listOf("char=0,4")), "Call")
        val other = SearchResultItem(ContentLocator("OEBPS/ch1.xhtml", listOf("char=5,7")), "me")
        val highlight = ReaderViewAnnotationOptions(mapOf("background-color" to "yellow"))
        // These options are set before any result arrives, yet they show on the matching item's
        // annotation once it is made.
        agent.setSearchResultItemAnnotationOptions(mutableListOf(hit), highlight)

        manager.addResults(agent.agentId, groupId = 7, index = 0, items = listOf(hit, other))
        // No agent has this id, so the call adds nothing here and the layer still holds only the
        // two annotations from the first call.
        manager.addResults(agent.agentId + 100, groupId = 7, index = 0, items = listOf(hit))
        assertEquals(listOf(highlight, null), layer.shown.map { it.options })

        // Clearing sets the highlighted annotation's options back to null.
        agent.clearAllSearchResultItemAnnotationOptions()
        assertNull(layer.shown[0].options)

        val annotation = layer.shown[0]
        assertSame(hit, agent.getSearchResultItemByAnnotation(annotation))
        // Removing the group and index the results came with destroys both annotations and drops
        // their link to items.
        manager.removeResults(agent.agentId, groupId = 7, index = 0)
        assertEquals(emptyList<ReaderViewAnnotation>(), layer.shown)
        assertNull(agent.getSearchResultItemByAnnotation(annotation))
    }
}
