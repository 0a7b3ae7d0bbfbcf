/*
 * Forwards one release's stored features for a user by running a batch query with a one-element id
 * list and extracting that release's entry.
 */
package app.release

import app.database.entity.ReleaseFeatureEntity as ReleaseFeatureRecord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

open class ReleaseFeaturesFlatMap(
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String,
    private val collector: FlowCollector<Collection<ReleaseFeatureRecord>>,
) {
    open suspend operator fun invoke(userId: String?) {
        // orEmpty turns a missing entry into an empty collection, so the collector never receives
        // null.
        return collector.emitAll(localSource.loadReleaseFeatures(userId, listOf(releaseId)).map { it[releaseId].orEmpty() })
    }
}
