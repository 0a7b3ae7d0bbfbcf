package app.downloads

import app.database.entity.DownloadItemStatusRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Combines multiple [Flow]s of lists of [DownloadItemStatusRecord]s to a single [Flow]
 * by "flattening" to a single list emitted whenever the source [Flow]s emit.
 */
class CombinedDownloadStatusFlow(
    private val sources: Array<Flow<List<DownloadItemStatusRecord>>>,
) : Flow<List<DownloadItemStatusRecord>> {
    override suspend fun collect(collector: FlowCollector<List<DownloadItemStatusRecord>>) {
        // combine emits only after every source has emitted once. After that, any emission
        // re-emits all latest lists concatenated in source order.
        combine(*sources) { lists -> lists.toList().flatten() }
            .collect(collector)
    }
}
