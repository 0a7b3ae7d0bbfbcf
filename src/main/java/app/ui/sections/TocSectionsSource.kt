package app.ui.sections

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.media.model.ReaderTocItem
import app.ui.sections.model.SectionItem

/**
 * A cold flow that maps each table-of-contents item to its section list.
 */
class TocSectionsSource(private val upstream: Flow<ReaderTocItem?>) :
    Flow<List<SectionItem>?> {

    override suspend fun collect(collector: FlowCollector<List<SectionItem>?>) {
        // Each collection restarts upstream collection.
        upstream.collect(TocSectionsMapper(collector))
    }
}
