/*
 * Passes each emitted, possibly null DTO list through map() and forwards the resulting bundles to
 * the wrapped collector.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector

internal class MappedReleaseCollector(
    private val collector: FlowCollector<List<ReleaseBundle>>,
) : FlowCollector<List<ReleaseDetailsDto>?> {
    override suspend fun emit(value: List<ReleaseDetailsDto>?) {
        collector.emit(value.map())
    }
}
