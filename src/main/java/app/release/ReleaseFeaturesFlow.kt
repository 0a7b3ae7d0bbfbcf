/*
 * Forwards every value of the feature query for the fixed release ids and a possibly null user id,
 * until that query completes.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ReleaseFeaturesFlow(
    private val repository: ReleaseLocalDataSource,
    private val releaseIds: List<String>,
) {

    suspend fun collect(collector: FlowCollector<Any?>, value: String?) {
        val result = repository.releaseFeatureDao.getReleaseFeatures(value, releaseIds)
        collector.emitAll(result)
    }
}
