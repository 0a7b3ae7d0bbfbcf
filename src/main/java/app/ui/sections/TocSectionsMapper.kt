/*
 * Adapts a section-list collector so it receives table-of-contents items, forwarding each item's
 * section list.
 */
package app.ui.sections

import kotlinx.coroutines.flow.FlowCollector
import app.media.model.ReaderTocItem
import app.ui.sections.model.SectionItem

class TocSectionsMapper(private val downstream: FlowCollector<List<SectionItem>?>) :
    FlowCollector<ReaderTocItem?> {
    override suspend fun emit(value: ReaderTocItem?) {
        // A null item emits null.
        downstream.emit(value?.sectionList)
    }
}
