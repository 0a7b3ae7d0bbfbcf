/*
 * Picks the reviewed-count stream for a user: a non-null id forwards every emission of the
 * client's observeReviewedCount, and a null id emits the default value once.
 */
package app.release

import app.data.dao.ApiClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadReviewedCountWithUserId(
    private val defaultValue: Any?,
    private val dao: ApiClient
) : suspend (FlowCollector<Any?>, String?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> = when {
            userId != null -> dao.observeReviewedCount(userId)
            else -> flowOf(defaultValue)
        }
        collector.emitAll(flow)
    }
}
