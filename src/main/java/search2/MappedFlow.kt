/*
 * Wraps an entity-list flow so that each emitted list passes through transform before it reaches
 * the collector. Nothing runs until collect is called, and each collect starts a new collection of
 * upstream.
 */
package search2

import app.database.entity.SearchQueryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedFlow(
    private val upstream: Flow<List<SearchQueryEntity>>,
    private val transform: (List<SearchQueryEntity>) -> List<String>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        upstream.collect(MappedFlowCollector(transform, collector))
    }

    private class MappedFlowCollector(
        private val mapper: (List<SearchQueryEntity>) -> List<String>,
        private val downstream: FlowCollector<List<String>>
    ) : FlowCollector<List<SearchQueryEntity>> {
        /**
         * Runs in the collecting coroutine, so an exception from mapper or downstream ends the
         * upstream collection.
         */
        override suspend fun emit(value: List<SearchQueryEntity>) {
            val mapped = mapper(value)
            downstream.emit(mapped)
        }
    }
}
