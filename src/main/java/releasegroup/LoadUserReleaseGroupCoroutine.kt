/*
 * Emits a release group's combined user view. With a user id, it watches the group's database row
 * and, for each new row, runs LoadUserReleaseGroupFlatMap to emit the combined data for that row.
 * Without a user id, it emits the fallback value once and completes.
 */
package releasegroup

import app.database.entity.ReleaseGroupEntity
import app.media.model.LabelType
import app.media.model.ReleaseGroup
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class LoadUserReleaseGroupCoroutine(
    repository: BeatReleaseGroupRepository,
    releaseGroupId: String,
    offer: LabelType,
    fallbackValue: ReleaseGroup? = null,
    userId: String? = null,
) {
    val repository: BeatReleaseGroupRepository = repository
    val releaseGroupId: String = releaseGroupId
    val offer: LabelType = offer
    val fallbackValue: Any? = fallbackValue
    val userId: String? = userId

    suspend fun collect(collector: FlowCollector<Any?>) {
        val flow = if (userId != null) {
            val mRepository = repository.store
            val entityFlow = mRepository.releaseGroupDao.observeReleaseGroup(releaseGroupId)
            // transformLatest cancels the previous inner collection whenever the row changes, so
            // only the newest row's combined data is emitted.
            val entityFlow2 = entityFlow.transformLatest<ReleaseGroupEntity?, Any?> {
                LoadUserReleaseGroupFlatMap(
                    mRepository,
                    userId,
                    releaseGroupId,
                    offer
                ).collect(this, it)
            }
            entityFlow2
        } else {
            flowOf(fallbackValue)
        }
        collector.emitAll(flow)
    }

}
