/*
 * Turns per-track download rows from the database into one aggregated download status per release,
 * observed reactively for the current user. Each loader switches to a fresh DAO query whenever the
 * user id flow emits and drops the previous query. A null user makes the single-release loader
 * emit null.
 */
package app.downloads

import app.data.dao.EntryDao
import app.database.entity.DownloadItemStatusRecord
import app.database.entity.TrackDownloadDto
import app.mapping.DownloadStatusAggregator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.db.BeatDatabase

class DownloadLocalDataSource(
    db: BeatDatabase,
) {
    /**
     * The DAO is taken once from the database and shared by both loaders.
     */
    private val downloadDao: EntryDao = db.entryDao()

    /**
     * Emits one DownloadStatusAggregator result built from all the release's track statuses. It is
     * recomputed on each DAO emission and passed on only when it differs from the last one.
     */
    fun loadReleaseDownloadStatus(
        userId: Flow<String?>,
        releaseId: String,
    ) =
        userId.flatMapLatest {
            (it?.let { userId ->
                (downloadDao
                    .observeByPair(
                        releaseId,
                        userId,
                    ) as Flow<List<TrackDownloadDto>>).mapLatest { DownloadStatusAggregator(it.map { row -> row.status }) }
                    .distinctUntilChanged()
            } ?: flowOf(null))
        }

    fun loadReleasesDownloadStatuses(
        userId: Flow<String?>,
        releaseIds: List<String>,
    ) =
        userId.flatMapLatest {
            (it?.let { userId ->
                // Large id lists are queried in chunks of 500 ids and the results combined.
                val itemsFlow =
                    if (releaseIds.size > 500) {
                        // For example, 1,200 ids become chunks of 500, 500 and 200. Their three
                        // query flows are then flattened into one list by
                        // CombinedDownloadStatusFlow each time any of them emits.
                        releaseIds
                            .chunked(
                                size = 500,
                            ).map { chunk -> downloadDao.observeByIds(userId, chunk) as Flow<List<DownloadItemStatusRecord>> }
                            .toTypedArray()
                            .let { sinks -> CombinedDownloadStatusFlow(sources = sinks) }
                    } else {
                        downloadDao.observeByIds(userId, releaseIds) as Flow<List<DownloadItemStatusRecord>>
                    }

                // A release's track rows give one status (DownloadStatusAggregator). distinctUntilChanged
                // suppresses re-emitting an equal map. A null user yields an empty map.
                itemsFlow.mapLatest { downloads ->
                    downloads
                        .groupBy({ it.releaseId }) { it.status }
                        .mapValues { DownloadStatusAggregator(it.value) } // One row a track of the release
                }.distinctUntilChanged()
            } ?: flowOf(emptyMap()))
        }
}
