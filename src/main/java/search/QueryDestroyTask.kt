/*
 * Runnable that sends a destroy-query notification for its query's id over that query's channel;
 * TextQuery.finalize posts it.
 */
package search

import com.telnetro.nativebridge.message.search.SearchOutgoingNotification

class QueryDestroyTask constructor(val query: TextQuery): Runnable {
    override fun run() {
        query.searchChannel.send(SearchOutgoingNotification.DestroyQuery(query.queryId))
    }
}
