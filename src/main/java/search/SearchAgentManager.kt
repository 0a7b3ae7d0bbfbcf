/*
 * Creates and tracks search agents and text queries, and sends a native notification for each
 * agent or query it creates and each agent it destroys. Agents are kept by id so that results from
 * addResults and removeResults can be matched to their agent. Results for an unknown agent id are
 * ignored. addResults turns each result item into an annotation on the agent's layer and records
 * it under its group and index. removeResults destroys those annotations and drops the entry.
 */
package search

import android.util.Log
import app.nativebridge.channel.NativeBridgeChannel
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.base.TextSearchQueryOptions
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.search.ReaderDocumentSearch
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent

class SearchAgentManager constructor(val searchChannel: NativeBridgeChannel): ReaderDocumentSearch {
    val agents: MutableMap<Int, SearchAgent> = linkedMapOf()

    override fun createReaderViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent {
        val agent = SearchAgent(searchChannel, annotationLayer)
        // Registered so that addResults and removeResults can find this agent by its id.
        agents[agent.agentId] = agent

        searchChannel.send(SearchOutgoingNotification.CreateAgent(agent.agentId))

        return agent
    }

    override fun createTextQuery(queryString: String, options: TextSearchQueryOptions): ReaderDocumentSearchQuery {
        val query = TextQuery(searchChannel)

        searchChannel.send(SearchOutgoingNotification.CreateTextQuery(query.queryId, queryString, options))

        return query
    }

    override fun destroyReaderViewSearchAgent(agent: ReaderViewSearchAgent) {
        // An agent that is not a SearchAgent is ignored and no notification is sent.
        val agentImpl = (agent as? SearchAgent) ?: return
        val agentId = agentImpl.agentId
        agents[agentId]?.let {
            // Clears the agent's annotation layer before the agent is forgotten.
            it.annotationLayer.destroyAllAnnotations()
        }
        agents.remove(agentId)
        searchChannel.send(SearchOutgoingNotification.DestroyAgent(agentId))
    }

    fun addResults(agentId: Int, groupId: Int, index: Int, items: List<SearchResultItem>) {
        agents[agentId]?.let { agent ->
            try {
                val annotations = linkedMapOf<SearchResultItem, ReaderViewAnnotation>()
                // Stored before any annotation is created, so a failure part-way still leaves the
                // created annotations reachable by removeResults.
                agent.resultsByKey[SearchResultsKey(groupId, index)] = annotations

                items.forEach { item ->
                    val annotation = agent.annotationLayer.createAnnotation(item.locator)
                    // Applies options already set for this item through
                    // setSearchResultItemAnnotationOptions, or null when none were set.
                    annotation.options = agent.optionsByItem[item]

                    agent.itemByAnnotation[annotation] = item
                    annotations[item] = annotation
                }

            } catch (e: ViewAnnotationLayerDestroyedException) {
                // Logs only when the configured level compares at or below ERROR; either way the
                // exception is swallowed and the partial results stay stored.
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                    Log.e("TelnetroReaderFramework", "Cannot use a destroyed annotation layer with a search agent")
                }
            } catch (e: Exception) {
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                    Log.e("TelnetroReaderFramework", "Cannot add search results to the annotation layer", e)
                }
            }
        }
    }

    fun removeResults(agentId: Int, groupId: Int, index: Int) {
        agents[agentId]?.let {
            // If addResults was called twice with the same group and index, the first map was
            // replaced, so only the latest annotations are destroyed here.
            it.resultsByKey[SearchResultsKey(groupId, index)]?.let { annotations ->
                annotations.forEach { entry ->
                    it.itemByAnnotation.remove(entry.value)
                    it.annotationLayer.destroyAnnotation(entry.value)
                }
            }

            // Runs even when no entry exists, so a repeated call has no further effect.
            it.resultsByKey.remove(SearchResultsKey(groupId, index))
        }
    }
}
