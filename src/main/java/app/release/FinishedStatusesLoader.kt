/*
 * Streams keyword search results from the release DAO for a fixed id list and a user. Without a
 * user id, it emits only the fallback.
 */
package app.release

import app.flow.MergedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Implementing the suspend function type lets an instance be passed anywhere such a lambda is
 * expected.
 */
class FinishedStatusesLoader(
    private val fallback: Any?,
    private val ids: List<String>,
    private val dataSource: ReleaseLocalDataSource,
) : suspend (FlowCollector<Any?>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> = if (userId != null) {
            // Large id lists are queried in batches of 500 and the resulting flows merged
            if (ids.size > 500) {
                // For example, 1,200 ids give chunks of 500, 500 and 200, so three DAO queries are
                // made.
                val chunks = ids.chunked(500)
                val flows = chunks.map { batch ->
                    dataSource.releaseDao.searchByKeyword(userId, batch)
                }
                MergedFlow(flows.toTypedArray())
            } else {
                // Lists of exactly 500 ids or fewer take this branch and use a single query.
                dataSource.releaseDao.searchByKeyword(userId, ids)
            }
        } else {
            flowOf(fallback)
        }
        collector.emitAll(flow)
    }
}
