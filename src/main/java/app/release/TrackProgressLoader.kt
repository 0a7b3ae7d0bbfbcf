/*
 * Maps a nullable user id to a flow of progress for a fixed list of track ids, grouped by
 * TrackProgressesGrouper on each emission. A null user emits only the key. Because of mapLatest,
 * grouping still running is dropped when newer progress arrives.
 */
package app.release

import app.flow.MergedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

private class TrackProgressLoader(
    private val key: Any,
    private val ids: List<String>,
    private val localSource: ReleaseLocalDataSource
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val userId = value as String?
        val flow = if (userId != null) {
            // More than 500 ids are queried in chunks of 500 whose flows are merged
            val progress = if (ids.size > 500) {
                val flows = ids.chunked(500).map { chunk ->
                    localSource.trackDao.loadTrackProgresses(userId, chunk)
                }
                // With 1,200 ids the chunks hold 500, 500 and 200 ids, so three DAO flows are
                // merged into one.
                MergedFlow(flows.toTypedArray())
            } else {
                localSource.trackDao.loadTrackProgresses(userId, ids)
            }
            progress.mapLatest { TrackProgressesGrouper(2, null).invoke(it, null) }
        } else {
            flowOf<Any?>(key)
        }
        collector.emitAll(flow)
    }
}
