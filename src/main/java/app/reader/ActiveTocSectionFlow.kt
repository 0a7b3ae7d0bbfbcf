/*
 * Filters a flow of table-of-contents sections: collect routes every upstream emission through
 * ActiveTocSectionCollector, which forwards it downstream only when its tag's releaseId equals
 * title, keeping upstream order.
 */
package app.reader

import app.media.model.TableOfContentsSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveTocSectionFlow(
    private val upstream: Flow<TableOfContentsSection?>,
    private val title: String?,
) : Flow<TableOfContentsSection?> {
    override suspend fun collect(collector: FlowCollector<TableOfContentsSection?>) {
        upstream.collect(
            ActiveTocSectionCollector(
                upstream = collector,
                title = title,
            )
        )
    }

    private class ActiveTocSectionCollector(
        private val upstream: FlowCollector<TableOfContentsSection?>,
        private val title: String?,
    ) : FlowCollector<TableOfContentsSection?> {
        override suspend fun emit(value: TableOfContentsSection?) {
            // Non-matching sections are dropped, not replaced; a null title matches null sections
            // and sections without a tag or releaseId.
            if (value?.tag?.releaseId == title) {
                upstream.emit(
                    value = value,
                )
            }
        }
    }
}
