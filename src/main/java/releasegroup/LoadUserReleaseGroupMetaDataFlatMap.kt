package releasegroup

import app.database.entity.ReleaseGroupCountsRecord
import app.database.entity.ReleaseGroupEntity
import app.database.entity.ReleaseGroupImageRecord
import app.media.model.EntityType
import app.media.model.ReleaseGroupMetaData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * The metadata of the user's [releaseGroups][collect]: each group's release count and the covers
 * of its first [page] releases, put together by LoadUserReleaseGroupMetaDataCoroutine2; emits
 * again whenever a count or a cover changes.
 */
class LoadUserReleaseGroupMetaDataFlatMap(
    val store: ReleaseGroupStore,
    val userId: String,
    val page: Int,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: FlowCollector<Any?>, releaseGroups: Any?) {
        val counts = store.releaseGroupDao.observeReleaseCounts(userId)
            .map(LoadUserReleaseGroupCountsCoroutine(2, null) as suspend (List<ReleaseGroupCountsRecord>) -> Map<String, ReleaseGroupCountsRecord>)
        // The image DAO's query pairs each cover with its group id (ReleaseGroupImageRecord rows).
        val images = store.imageDao.observeImagesByType(userId, page, EntityType.RELEASE)
            .map(LoadUserReleaseGroupsImagesCoroutine(2, null) as suspend (List<*>) -> Map<String, List<ReleaseGroupImageRecord>>)
        collector.emitAll(combine(counts, images, LoadUserReleaseGroupMetaDataCoroutine2(releaseGroups as List<ReleaseGroupEntity>, null)
            as suspend (Map<String, ReleaseGroupCountsRecord>, Map<String, List<ReleaseGroupImageRecord>>) -> List<ReleaseGroupMetaData>))
    }
}
