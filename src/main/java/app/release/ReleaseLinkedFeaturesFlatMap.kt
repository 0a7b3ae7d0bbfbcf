/*
 * Forwards the stored features of one release whose names are in featureNames, queried by user id,
 * entity id and names, straight to the collector without reshaping.
 */
package app.release

import app.database.entity.ReleaseFeatureEntity as ReleaseFeatureRecord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

open class ReleaseLinkedFeaturesFlatMap(
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String,
    private val featureNames: List<String>,
    private val collector: FlowCollector<List<ReleaseFeatureRecord>>,
) {
    /**
     * The user id may be null and is passed through unchanged, and each value of the DAO flow is
     * emitted until that flow completes.
     */
    open suspend operator fun invoke(userId: String?) {
        collector.emitAll(
            localSource.releaseFeatureDao.getReleaseFeaturesForRole(
                userId = userId,
                entityId = releaseId,
                names = featureNames,
            ),
        )
    }
}
