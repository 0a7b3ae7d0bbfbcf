/*
 * Narrows a progress flow to entries whose tag's releaseId equals title, by collecting upstream
 * through ReaderProgressCollector, which emits matches downstream and silently drops the rest.
 */
package app.reader

import app.media.model.Progress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReaderProgressFlow(
    private val upstream: Flow<Progress?>,
    private val title: String?,
) : Flow<Progress?> {
    override suspend fun collect(collector: FlowCollector<Progress?>) {
        upstream.collect(
            ReaderProgressCollector(
                upstream = collector,
                title = title,
            )
        )
    }

    private class ReaderProgressCollector(
        private val upstream: FlowCollector<Progress?>,
        private val title: String?,
    ) : FlowCollector<Progress?> {
        override suspend fun emit(value: Progress?) {
            // Comparison is plain equality on nullable strings, so a null title lets null progress
            // and untagged progress through.
            if (value?.tag?.releaseId == title) {
                upstream.emit(
                    value = value,
                )
            }
        }
    }
}
