/*
 * Streams the track positions stored for one release from the local DAO, gated on a user id being
 * present, and otherwise emits a fallback value.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class PricesLoader(
    private val fallback: Any?,
    private val dataSource: ReleaseLocalDataSource,
    private val releaseId: String,
) {
    /**
     * The user id is only checked for null; the query itself uses the release id given at
     * construction.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, userId: String?) {
        val flow: Flow<Any?> = if (userId != null) {
            dataSource.trackPositionDao.observeByReleaseId(releaseId)
        } else {
            flowOf(fallback)
        }
        collector.emitAll(flow)
    }
}
