/*
 * Switches a nullable user id to a data flow. A present id forwards whatever flow
 * source.resetPassword returns for it, while null emits only the stored key once.
 */
package app.release

import app.data.dao.ApiClient
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private class WishlistReleasesLoader(
    private val key: Any,
    private val source: ApiClient
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val userId = value as String?
        val flow = if (userId != null) {
            source.resetPassword(userId)
        } else {
            flowOf<Any?>(key)
        }
        collector.emitAll(flow)
    }
}
