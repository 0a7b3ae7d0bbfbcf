/*
 * Emits a user's release group metadata for one page. With a user id, it watches that user's
 * metadata in the database and, for each emission, runs LoadUserReleaseGroupMetaDataFlatMap with
 * the page. With a null id, it emits the fallback value once.
 */
package releasegroup

import app.media.model.ReleaseGroupMetaData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

class LoadUserReleaseGroupMetaDataCoroutine(
    repository: BeatReleaseGroupRepository,
    page: Int,
    fallbackValue: List<ReleaseGroupMetaData>? = null,
) {
    val repository: BeatReleaseGroupRepository = repository
    val page: Int = page
    val fallbackValue: Any? = fallbackValue

    suspend fun collect(
        collector: FlowCollector<Any?>,
        userId: String?
    ) {
        val flow = if (userId != null) {
            val mRepository = repository.store
            val mMetaDataRemoteDataSource =
                mRepository.releaseGroupDao

            val entityFlow = mMetaDataRemoteDataSource.observeMetaData(
                userId
            )

            // transformLatest cancels the inner collection for stale metadata, so the page is only
            // built from the newest value.
            entityFlow.transformLatest<Any?, Any?> {
                LoadUserReleaseGroupMetaDataFlatMap(
                    mRepository,
                    userId,
                    page = page
                ).collect(this, it)
            }
        } else {
            flowOf(
                fallbackValue
            )
        }
        collector.emitAll(flow)
    }

}
