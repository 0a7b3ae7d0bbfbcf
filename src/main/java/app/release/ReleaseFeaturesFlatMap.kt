package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

open class ReleaseFeaturesFlatMap(
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String,
    private val collector: FlowCollector<Collection<ReleaseFeatureRecord>>,
) {
    /**
     * This runs once per user value. A null userId is passed straight to the DAO.
     */
    open suspend operator fun invoke(userId: String?) {
        return collector.emitAll(localSource.borrowDao.observeFeatures(userId, releaseId))
    }
}
