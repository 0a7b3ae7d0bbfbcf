/*
 * Forwards the DAO flow of one release's tracks with playback progress for the incoming user id.
 * The value must be a non-null String, or the cast throws.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class TracksPlaybackFlow(
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val userId = value as String
        val flow = localSource.trackDao.loadTracksWithPlaybackProgress(userId, releaseId)
        collector.emitAll(flow)
    }
}
