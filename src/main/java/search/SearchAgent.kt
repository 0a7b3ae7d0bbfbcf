/*
 * Holds one reader view's search state: an id, the annotations created for each result group, and
 * the annotation options set per result item. SearchAgentManager fills resultsByKey and
 * itemByAnnotation as results arrive. The options methods here change annotations that already
 * exist and also record the options in optionsByItem, so annotations created later pick them up.
 * setSearchQuery only forwards a query id to the native side.
 */
package search

import app.nativebridge.channel.NativeBridgeChannel
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent

class SearchAgent constructor(val searchChannel: NativeBridgeChannel, val annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent {
    /**
     * Read from a shared counter that is incremented after each read, so each agent gets a
     * distinct id.
     */
    val agentId = AgentIds.next++
    val resultsByKey: MutableMap<SearchResultsKey, Map<SearchResultItem, ReaderViewAnnotation>> = linkedMapOf()
    val itemByAnnotation: MutableMap<ReaderViewAnnotation, SearchResultItem> = linkedMapOf()
    val optionsByItem: MutableMap<SearchResultItem, ReaderViewAnnotationOptions> = linkedMapOf()

    override fun clearAllSearchResultItemAnnotationOptions() {
        // This is a live keys view, read before optionsByItem is cleared below, so the filter
        // still sees the items that had options.
        val optionItems = optionsByItem.keys

        resultsByKey.forEach { (_, annotationsByItem) ->
            annotationsByItem.filter {
                optionItems.contains(it.key)
            }.values.forEach {
                it.options = null
            }
        }

        optionsByItem.clear()
    }

    override fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem? {
        return itemByAnnotation[annotation]
    }

    override fun setSearchQuery(query: ReaderDocumentSearchQuery?) {
        // Any query that is not a TextQuery, including null, sends a null query id.
        searchChannel.send(SearchOutgoingNotification.AgentSetQuery(agentId, (query as? TextQuery)?.queryId))
    }

    override fun setSearchResultItemAnnotationOptions(searchResultItems: MutableList<SearchResultItem>, options: ReaderViewAnnotationOptions) {
        searchResultItems.forEach {
            optionsByItem[it] = options
        }

        resultsByKey.forEach { (_, annotationsByItem) ->
            annotationsByItem.filter {
                searchResultItems.contains(it.key)
            }.values.forEach {
                it.options = options
            }
        }
    }
}
