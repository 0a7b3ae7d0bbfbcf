/*
 * Emits one item into collector: the result of owner.readNotifications(params) when params is
 * non-null, otherwise body.
 */
package app.release

import app.data.dao.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal suspend fun loadBorrowedReleasesContinuation(owner: ApiClient, collector: FlowCollector<Any?>, params: String?, body: Any?) {
    // With null params, owner is never called.
    val source = if (params != null) {
        flowOf(owner.readNotifications(params))
    } else {
        flowOf(body)
    }
    collector.emitAll(source)
}
