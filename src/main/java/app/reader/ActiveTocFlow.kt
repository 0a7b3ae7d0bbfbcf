/*
 * Filters a table-of-contents flow down to values whose tag's releaseId equals title; collect
 * wraps the downstream collector in ActiveTocCollector, which checks each upstream emission.
 */
package app.reader

import app.media.model.TableOfContents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveTocFlow(
    private val upstream: Flow<TableOfContents?>,
    private val title: String?,
) : Flow<TableOfContents?> {
    override suspend fun collect(collector: FlowCollector<TableOfContents?>) {
        upstream.collect(
            ActiveTocCollector(
                upstream = collector,
                title = title,
            )
        )
    }

    private class ActiveTocCollector(
        private val upstream: FlowCollector<TableOfContents?>,
        private val title: String?,
    ) : FlowCollector<TableOfContents?> {
        override suspend fun emit(value: TableOfContents?) {
            // With a null title, null values and values lacking a tag or releaseId pass, since the
            // safe-call chain yields null for them.
            if (value?.tag?.releaseId == title) {
                upstream.emit(
                    value = value,
                )
            }
        }
    }
}
