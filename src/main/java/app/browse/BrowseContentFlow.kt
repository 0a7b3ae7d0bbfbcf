/*
 * Wraps an upstream flow of section lists and re-emits each list to the collector in order, so
 * downstream only receives lists holding sections.
 */
package app.browse

import app.media.model.BrowseSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BrowseContentFlow(
    private val upstream: Flow<List<BrowseSection>>,
) : Flow<List<BrowseSection>> {
    override suspend fun collect(collector: FlowCollector<List<BrowseSection>>) {
        upstream.collect { value ->
            // Empty lists are not passed on
            if (!value.isEmpty()) {
                collector.emit(value)
            }
        }
    }
}
