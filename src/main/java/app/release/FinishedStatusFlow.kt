/*
 * Emits whether one release is finished for a user. With a user id, it forwards every update of
 * the stored flag; with a null user, it emits defaultValue once.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FinishedStatusFlow(
    private val repository: ReleaseLocalDataSource,
    private val releaseId: String,
    private val defaultValue: Boolean,
) {
    suspend fun collect(collector: FlowCollector<Boolean?>, userId: String?) {
        val result = if (userId != null) {
            repository.releaseDao.isFinished(releaseId, userId)
        } else {
            flowOf(defaultValue)
        }
        collector.emitAll(result)
    }
}
