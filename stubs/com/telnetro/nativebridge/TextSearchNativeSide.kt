/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the search part
 * of the engine's native side. It keeps the text queries and agents the app creates and, when a
 * query is executed, searches the plain text of the given spine documents (read from the
 * publication's ResourceProvider, markup dropped) and hands each document's matches to deliver
 * for every agent showing that query: (agentId, groupId = iteratorId, index = document position,
 * items).
 */
package com.telnetro.nativebridge

import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.locator.ContentLocator

class TextSearchNativeSide(
    private val provider: ResourceProvider,
    private val spinePaths: List<String>,
    private val deliver: (agentId: Int, groupId: Int, index: Int, items: List<SearchResultItem>) -> Unit,
) : NativeBridgeClient {
    private val queries = mutableMapOf<Int, SearchOutgoingNotification.CreateTextQuery>()
    private val agentQueries = mutableMapOf<Int, Int?>()

    override fun sendNotification(notification: Any, channelId: NativeBridgeChannelId) {
        when (notification) {
            is SearchOutgoingNotification.CreateTextQuery -> queries[notification.queryId] = notification
            is SearchOutgoingNotification.DestroyQuery -> queries.remove(notification.queryId)
            is SearchOutgoingNotification.CreateAgent -> agentQueries[notification.agentId] = null
            is SearchOutgoingNotification.DestroyAgent -> agentQueries.remove(notification.agentId)
            is SearchOutgoingNotification.AgentSetQuery -> agentQueries[notification.agentId] = notification.queryId
            is SearchOutgoingNotification.ExecuteQuery -> execute(notification)
            else -> {}
        }
    }

    private fun execute(request: SearchOutgoingNotification.ExecuteQuery) {
        val query = queries[request.queryId] ?: return
        val agents = agentQueries.filterValues { it == request.queryId }.keys
        request.documentIndexes.forEachIndexed { position, indexes ->
            val path = spinePaths[indexes.spineIndex]
            val items = search(path, query)
            agents.forEach { deliver(it, request.iteratorId, position, items) }
        }
    }

    private fun search(path: String, query: SearchOutgoingNotification.CreateTextQuery): List<SearchResultItem> {
        val text = String(provider.fetch(path).asBytes()).replace(Regex("<[^>]*>"), "")
        val word = Regex.escape(query.queryString).let { if (query.options.wholeWords) "\\b$it\\b" else it }
        val regex = if (query.options.caseSensitive) Regex(word) else Regex(word, RegexOption.IGNORE_CASE)
        return regex.findAll(text)
            .take(query.options.maxResults ?: Int.MAX_VALUE)
            .map {
                SearchResultItem(
                    locator = ContentLocator(path, listOf("char=${it.range.first},${it.range.last + 1}")),
                    matchText = it.value,
                    contextBefore = text.substring(maxOf(0, it.range.first - 20), it.range.first),
                    contextAfter = text.substring(it.range.last + 1, minOf(text.length, it.range.last + 21)),
                )
            }.toList()
    }
}
