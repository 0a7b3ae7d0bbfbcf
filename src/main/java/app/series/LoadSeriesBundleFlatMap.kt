/*
 * Turns each series row observed for a release into a bundle stream that the repository's
 * transformLatest re-emits, cancelling the previous one. A null row yields one null; otherwise
 * four release-keyed flows are combined with the row through associateSeries.
 */
package app.series

import app.database.entity.SeriesEntity
import app.media.model.EntityType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class LoadSeriesBundleFlatMap(
    private val repo: BeatSeriesRepository,
    private val releaseId: String,
    private val userRepo: Flow<String?>
) : suspend (FlowCollector<Any?>, SeriesEntity?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: SeriesEntity?) {
        // Without a stored series a single null is emitted
        val baseFlow: Flow<Any?> = if (value == null) {
            flowOf(null)
        } else {
            val local = repo.localDataSource
            val revisions = local.seriesEntityDao.fetchRevisions(releaseId)
            val images = local.seriesRelationDao.observeGallery(releaseId, EntityType.RELEASE)
                .mapLatest(::associateReleaseImages)
            val actors = local.seriesKeyDao.getActorByName(releaseId)
                .mapLatest(::associateActor)
            val finishedReleaseIds = local.loadSeriesFinishedReleasesIdsByReleaseId(releaseId, userRepo)
            // combine emits only after all four flows have produced a value, then again whenever
            // any one changes, each time reusing the latest values of the others.
            combine(revisions, images, actors, finishedReleaseIds) { rev, image, actor, finished ->
                associateSeries(value, rev, image, actor, finished)
            }
        }
        collector.emitAll(baseFlow)
    }
}
