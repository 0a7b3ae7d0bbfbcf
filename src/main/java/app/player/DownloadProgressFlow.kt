/*
 * Narrows a flow of progress maps keyed by release id to the progress of one release; each collect
 * subscribes to upstream and passes every map through the inner collector.
 */
package app.player

import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadProgressFlow(private val upstream: Flow<Map<String, Int>>, private val item: ReleaseBundle) :
    Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DownloadProgressCollector(collector, item))
    }

    class DownloadProgressCollector(
        private val collector: FlowCollector<Int>,
        private val item: ReleaseBundle
    ) : FlowCollector<Map<String, Int>> {

        override suspend fun emit(progress: Map<String, Int>) {
            // Example: for {"a"=40, "b"=75} and release id "b" this emits 75; for id "c" it emits
            // 0.
            collector.emit(progress.getOrElse(item.release.id) { 0 })
        }
    }
}
