package app.release

import kotlinx.coroutines.flow.FlowCollector

/**
 * TransformingFlow's case 0: from each map of active downloads' progress (release id to percent)
 * hands on the one release's progress, null while it is not downloading.
 */
class ActiveDownloadProgressMapper<T>(
    private val upstream: FlowCollector<Any?>, private val releaseId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        upstream.emit((value as Map<*, *>)[releaseId])
    }
}
