package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FinishedStatusFlow(
    private val repository: ReleaseLocalDataSource,
    private val releaseId: String,
    private val defaultValue: ReleaseFinishedStatus,
) {
    /**
     * Without a user, emits defaultValue once; otherwise follows the stored status for releaseId
     * and userId.
     */
    suspend fun collect(collector: FlowCollector<ReleaseFinishedStatus?>, userId: String?) {
        val result = if (userId != null) {
            repository.releaseDao.observeFinishedStatus(releaseId, userId)
        } else {
            flowOf(defaultValue)
        }
        collector.emitAll(result)
    }
}
