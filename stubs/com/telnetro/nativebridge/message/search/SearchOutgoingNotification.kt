/*
 * Stand-in for the outside reading engine (a licensed SDK that can't be had here): the search notifications the app sends to the engine's native side.
 */
package com.telnetro.nativebridge.message.search

import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.readingsystem.base.TextSearchQueryOptions

sealed class SearchOutgoingNotification {
    data class CreateAgent(val agentId: Int) : SearchOutgoingNotification()
    data class DestroyAgent(val agentId: Int) : SearchOutgoingNotification()
    data class AgentSetQuery(val agentId: Int, val queryId: Int?) : SearchOutgoingNotification()
    data class CreateTextQuery(val queryId: Int, val queryString: String, val options: TextSearchQueryOptions) : SearchOutgoingNotification()
    data class ExecuteQuery(val queryId: Int, val iteratorId: Int, val documentIndexes: List<ReaderPublicationDocumentIndexes>) : SearchOutgoingNotification()
    data class DestroyQuery(val queryId: Int) : SearchOutgoingNotification()
    data class DestroyIterator(val iteratorId: Int) : SearchOutgoingNotification()
}
