/*
 * A Flow wrapper that filters each release list coming from its source before passing it on; every
 * collect starts a fresh collection of the source with a new MappingCollector bound to the
 * caller's collector.
 */
package app.release

import app.viewdata.ReleaseFilter
import app.media.model.ReleaseBundle
import app.navigation2.FragmentNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Re-emits each list from [source] after passing it through [FragmentNavigator.filterBy]
 * with the criteria of [filter].
 */
class ReleaseListFlow(
    private val source: Flow<List<ReleaseBundle>>,
    private val filter: ReleaseFilter
) : Flow<List<ReleaseBundle>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseBundle>>) {
        source.collect(MappingCollector(collector))
    }

    private inner class MappingCollector(
        private val downstream: FlowCollector<List<ReleaseBundle>>
    ) : FlowCollector<List<ReleaseBundle>> {
        override suspend fun emit(value: List<ReleaseBundle>) {
            // filter.criteria is read again on each emission, so every list is filtered with the
            // criteria the filter holds at that moment.
            val filteredList = FragmentNavigator.filterBy(value, filter.criteria)
            downstream.emit(filteredList)
        }
    }
}
