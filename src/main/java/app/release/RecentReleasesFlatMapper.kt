/*
 * Maps a user id to a flow of that user's releases, ordered by recent activity. Progress records
 * are loaded and grouped per release, and each release gets its latest played or updated date. The
 * ids are then sorted with ReleaseDateComparator, and the releases loaded for those ids are
 * reordered by OrderedRecentReleasesMapper. A null user yields one empty list.
 */
package app.release

import app.database.entity.MediaProgressEntity
import app.progress.ProgressTransform
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import java.time.OffsetDateTime

private class RecentReleasesFlatMapper(
    private val repository: BeatReleaseRepository
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val userId = value as String?
        val flow = if (userId != null) {

            val progressFlow = Ie.f_2.f(
                repository.playbackProgressSource.progressDao.loadProgresses(userId)
                    .mapLatest(ProgressTransform(2, null))
            )
            // flatMapLatest cancels the previous release query whenever the progress map changes,
            // so only the newest ordering reaches the collector.
            progressFlow.flatMapLatest { progressMap: Map<String, List<MediaProgressEntity>> ->

                // Latest date per release: the later of both dates of each entry, then the maximum
                val dateMap = LinkedHashMap<String, OffsetDateTime?>()
                for ((releaseId, entities) in progressMap) {
                    val dates = ArrayList<OffsetDateTime>()
                    for (entity in entities) {
                        var date = entity.playedAt
                        // compareValues ranks null below any date, so a null playedAt with
                        // updatedAt 10:00 yields 10:00; when both are null the entry adds no date.
                        if (compareValues(date, entity.updatedAt) < 0) {
                            date = entity.updatedAt
                        }
                        if (date != null) {
                            dates.add(date)
                        }
                    }
                    // A release whose entries all lack dates maps to null.
                    dateMap[releaseId] = dates.maxOrNull()
                }


                val sortedEntries = dateMap.toList().sortedWith(ReleaseDateComparator())


                val sortedIds = sortedEntries.map { it.first }


                val releaseFlow = repository.dataSources.releaseDao.loadReleasesByIds(sortedIds)
                Ie.f_2.f(releaseFlow).mapLatest(OrderedRecentReleasesMapper(sortedIds, null))
            }
        } else {
            flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
