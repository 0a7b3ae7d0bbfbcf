package app.downloads

import app.data.dao.EntryDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.db.BeatDatabase

class DownloadLocalDataSource(
    db: BeatDatabase,
) {
    private val downloadDao: EntryDao = db.entryDao()

    /**
     * flatMapLatest drops the previous user's query when the user id changes. A null user emits a
     * single null.
     */
    fun loadReleaseDownloadStatus(
        userId: Flow<String?>,
        releaseId: String,
    ) =
        userId.flatMapLatest {
            (it?.let { userId ->
                downloadDao
                    .observeByPair(
                        releaseId,
                        userId,
                    ).mapLatest { it?.downloadStatus?.asEntityDownloadStatus() }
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
                        // Splits the ids into queries of at most 500. For example, 1,200 ids give
                        // queries of 500, 500 and 200, merged into one list.
                        releaseIds
                            .chunked(
                                size = 500,
                            ).map { chunk -> downloadDao.observeByIds(userId, chunk) }
                            .toTypedArray()
                            .let { sinks -> CombinedDownloadStatusFlow(sources = sinks) }
                    } else {
                        downloadDao.observeByIds(userId, releaseIds)
                    }

                // Only the first status per release is kept. distinctUntilChanged suppresses
                // re-emitting an equal map. A null user yields an empty map.
                itemsFlow.mapLatest { downloads ->
                    downloads
                        .groupBy({ it.releaseId }) { it.downloadStatus.asEntityDownloadStatus() }
                        .mapValues { it.value.first() } // There is only ever one download to a release
                }.distinctUntilChanged()
            } ?: flowOf(emptyMap()))
        }
}
